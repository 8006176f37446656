package com.app.bean.init;

import com.app.bean.RequestBaseBean;

/**
 * Request body with an int app field, which stays 0 unless set, and a free-form params string.
 */
public class InitRequest extends RequestBaseBean {
    private int app;
    private String params;

    public void setApp(int app) {
        this.app = app;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
