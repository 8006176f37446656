package com.app.bean.file;

import com.app.bean.RequestBaseBean;

/**
 * Request body with two free-form strings, params and type, neither of which has a getter.
 */
public class FileParamBean extends RequestBaseBean {
    private String params;
    private String type;

    public void setParams(String params) {
        this.params = params;
    }

    public void setType(String type) {
        this.type = type;
    }
}
