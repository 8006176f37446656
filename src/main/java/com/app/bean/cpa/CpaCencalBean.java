package com.app.bean.cpa;

import com.app.bean.RequestBaseBean;

/**
 * Request body that pairs a cpid, the id CpaGroupList carries, with the user id.
 */
public class CpaCencalBean extends RequestBaseBean {
    private String cpid;
    private String userid;

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
