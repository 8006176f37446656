/*
 * Request to change the account's phone number: mobile, code and userid, all strings filled
 * through setters and never read back in this class.
 */
package com.app.bean.user;

import com.app.bean.RequestBaseBean;

public class ChangeTelRequestBean extends RequestBaseBean {
    private String mobile;
    private String code;
    private String userid;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
