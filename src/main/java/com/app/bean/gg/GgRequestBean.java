package com.app.bean.gg;

import com.app.bean.RequestBaseBean;

/**
 * Request body that carries only the user id.
 */
public class GgRequestBean extends RequestBaseBean {
    private String userid;

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
