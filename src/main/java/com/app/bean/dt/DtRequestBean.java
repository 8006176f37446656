package com.app.bean.dt;

import com.app.bean.RequestBaseBean;

/**
 * Request body for one page of the feed. page is an int and stays 0 until it is set; type picks
 * the feed as a string.
 */
public class DtRequestBean extends RequestBaseBean {
    private int page;
    private String type;
    private String userid;

    public void setPage(int page) {
        this.page = page;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
