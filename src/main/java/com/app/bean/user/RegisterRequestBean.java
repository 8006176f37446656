/*
 * Registration request: mobile, code, pass and nickname for the new account, plus uid. All five
 * are strings and write-only, and RequestBaseBean adds its shared fields.
 */
package com.app.bean.user;

import com.app.bean.RequestBaseBean;

public class RegisterRequestBean extends RequestBaseBean {
    private String mobile;
    private String code;
    private String pass;
    private String nickname;
    private String uid;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
