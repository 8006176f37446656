package com.app.bean.order;

import com.app.bean.RequestBaseBean;

/**
 * Request body for one page of orders. page and type are ints, both 0 until set, and type chooses
 * which orders as a number.
 */
public class OrderRequest extends RequestBaseBean {
    private int page;
    private int type;
    private String userid;

    public void setPage(int page) {
        this.page = page;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
