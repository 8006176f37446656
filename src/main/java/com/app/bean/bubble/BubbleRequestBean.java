package com.app.bean.bubble;

import com.app.bean.RequestBaseBean;

/**
 * Request body with a string type and the user id. It has the same shape as BannerRequestBean but
 * is a separate class.
 */
public class BubbleRequestBean extends RequestBaseBean {
    private String type;
    private String userid;

    public void setType(String type) {
        this.type = type;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
