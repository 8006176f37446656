/*
 * Profile-update request carrying nickname, headimg, sex and userid. Sex is a string, so no
 * numeric range is enforced here, and every field is write-only through its setter.
 */
package com.app.bean.user;

import com.app.bean.RequestBaseBean;

public class ChangeUserInfoBean extends RequestBaseBean {
    private String nickname;
    private String headimg;
    private String sex;
    private String userid;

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
