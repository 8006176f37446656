package com.app.bean.phb;

import com.app.bean.RequestBaseBean;

/**
 * Request body with an int type, 0 until set, and the user id.
 */
public class PhbRequestBean extends RequestBaseBean {
    private int type;
    private String userid;

    public void setType(int type) {
        this.type = type;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
