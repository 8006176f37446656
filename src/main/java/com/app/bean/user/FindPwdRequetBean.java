/*
 * Password-reset request keyed by phone: mobile, code and the new pass, with no user id field,
 * unlike ChnagePwdRequestBean.
 */
package com.app.bean.user;

import com.app.bean.RequestBaseBean;

public class FindPwdRequetBean extends RequestBaseBean {
    private String mobile;
    private String code;
    private String pass;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }
}
