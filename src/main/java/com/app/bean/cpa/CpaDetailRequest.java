package com.app.bean.cpa;

import com.app.bean.RequestBaseBean;

/**
 * Request body that asks for one CPA task by cid, together with the user id.
 */
public class CpaDetailRequest extends RequestBaseBean {
    private String cid;
    private String userid;

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
