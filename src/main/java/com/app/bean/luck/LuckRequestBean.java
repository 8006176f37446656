package com.app.bean.luck;

import com.app.bean.RequestBaseBean;

/**
 * Request body with a free-form params string and the user id, both strings.
 */
public class LuckRequestBean extends RequestBaseBean {
    private String params;
    private String userid;

    public void setParams(String params) {
        this.params = params;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
