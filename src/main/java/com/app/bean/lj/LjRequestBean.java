package com.app.bean.lj;

import com.app.bean.RequestBaseBean;

/**
 * Request body that sends one link to be converted for the given user.
 */
public class LjRequestBean extends RequestBaseBean {
    private String link;
    private String userid;

    public void setLink(String link) {
        this.link = link;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
