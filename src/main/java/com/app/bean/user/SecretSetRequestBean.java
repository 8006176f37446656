/*
 * Request carrying a type string and the userid, both set through setters and read nowhere in this
 * class.
 */
package com.app.bean.user;

import com.app.bean.RequestBaseBean;

public class SecretSetRequestBean extends RequestBaseBean {
    private String type;
    private String userid;

    public void setType(String type) {
        this.type = type;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
