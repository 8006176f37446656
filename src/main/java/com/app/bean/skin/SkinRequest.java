/*
 * Request body carrying the skin id as an int and the user id as a string, on top of
 * RequestBaseBean's common fields, with setters only.
 */
package com.app.bean.skin;

import com.app.bean.RequestBaseBean;

public class SkinRequest extends RequestBaseBean {
    private int skinid;
    private String userid;

    public void setSkinid(int skinid) {
        this.skinid = skinid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
