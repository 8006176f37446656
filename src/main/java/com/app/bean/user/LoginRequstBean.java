/*
 * Login request: mobile and pass identify the account, and imei carries the device identifier. All
 * three are strings set through setters.
 */
package com.app.bean.user;

import com.app.bean.RequestBaseBean;

public class LoginRequstBean extends RequestBaseBean {
    private String mobile;
    private String pass;
    private String imei;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
