/*
 * Code-sending request: the mobile to send to and an int type; no values for type are defined
 * here.
 */
package com.app.bean.user;

import com.app.bean.RequestBaseBean;

public class SendCodeBean extends RequestBaseBean {
    private String mobile;
    private int type;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setType(int type) {
        this.type = type;
    }
}
