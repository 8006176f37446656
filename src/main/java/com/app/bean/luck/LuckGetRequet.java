package com.app.bean.luck;

import com.app.bean.RequestBaseBean;

/**
 * Request body that carries only the user id.
 */
public class LuckGetRequet extends RequestBaseBean {
    private String userid;

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
