package com.app.bean.cpa;

import com.app.bean.RequestBaseBean;

/**
 * Request body for one page of a user's CPA orders. page is an int and stays 0 until it is set.
 */
public class CpaOrderRequest extends RequestBaseBean {
    private int page;
    private String userid;

    public void setPage(int page) {
        this.page = page;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
