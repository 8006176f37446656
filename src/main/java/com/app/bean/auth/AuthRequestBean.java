package com.app.bean.auth;

import com.app.bean.RequestBaseBean;

/**
 * Write-only request body that pairs a code with the user id. It has setters and no getters.
 */
public class AuthRequestBean extends RequestBaseBean {
    private String code;
    private String userid;

    public void setCode(String code) {
        this.code = code;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
