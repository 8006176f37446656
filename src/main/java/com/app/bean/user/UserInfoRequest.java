/*
 * User-info request: userid, the device imei and a page value, set through setters. Here page is a
 * string, while several other requests send it as an int.
 */
package com.app.bean.user;

import com.app.bean.RequestBaseBean;

public class UserInfoRequest extends RequestBaseBean {
    private String userid;
    private String imei;
    private String page;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
