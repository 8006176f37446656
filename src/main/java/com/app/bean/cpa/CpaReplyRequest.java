package com.app.bean.cpa;

import com.app.bean.RequestBaseBean;

/**
 * Request body for replying to a CPA task. cid names the task, pics is a single string for the
 * picture urls, and mobile is a phone number.
 */
public class CpaReplyRequest extends RequestBaseBean {
    private String cid;
    private String mobile;
    private String pics;
    private String userid;

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
