package com.app.bean.auth;

import com.app.bean.RequestBaseBean;

/**
 * Request body that carries a WeChat profile (openid, nickname, head image, sex) with the app's
 * user id. Every field is a string, sex included, and none has a getter.
 */
public class WechatAuthRequestBean extends RequestBaseBean {
    private String openid;
    private String nickname;
    private String headimg;
    private String sex;
    private String userid;

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
