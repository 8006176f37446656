package com.app.bean.cpa;

import com.app.bean.RequestBaseBean;

/**
 * Request body that holds a single free-form params string and nothing else.
 */
public class CpaGroupRequest extends RequestBaseBean {
    private String params;

    public void setParams(String params) {
        this.params = params;
    }
}
