/*
 * Feedback request: the text content and the userid sending it, both strings set through setters.
 */
package com.app.bean.user;

import com.app.bean.RequestBaseBean;

public class FeedbackRequestBean extends RequestBaseBean {
    private String content;
    private String userid;

    public void setContent(String content) {
        this.content = content;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
