package com.app.bean.packet;

import com.app.bean.RequestBaseBean;

/**
 * Request body that carries only the user id.
 */
public class PacketsredpackGetReeust extends RequestBaseBean {
    private String userid;

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
