/*
 * Request body for the ad reward claims in AdvertBaseActivity.claim. It is filled through setters
 * only. company carries the inverted splash network flag, sendid the task's video id, and sn an
 * order number or an empty string.
 */
package com.app.bean.ad;

import com.app.bean.RequestBaseBean;

public class AdvertRequestBean extends RequestBaseBean {
    private int company;
    private int sendid;
    private String sn;
    private String type;
    private String userid;

    public void setCompany(int company) {
        this.company = company;
    }

    public void setSendid(int sendid) {
        this.sendid = sendid;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
