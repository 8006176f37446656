package com.app.bean.qb;

import com.app.bean.RequestBaseBean;

/**
 * Request body for one page of withdrawal history. page stays 0 until it is set.
 */
public class UserTxHisRequest extends RequestBaseBean {
    private int page;
    private String userid;

    public void setPage(int page) {
        this.page = page;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
