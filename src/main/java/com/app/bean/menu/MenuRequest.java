package com.app.bean.menu;

import com.app.bean.RequestBaseBean;

/**
 * Request body with only a free-form params string.
 */
public class MenuRequest extends RequestBaseBean {
    private String params;

    public void setParams(String params) {
        this.params = params;
    }
}
