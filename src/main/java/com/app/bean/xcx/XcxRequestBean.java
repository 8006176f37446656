/*
 * List request with two ints, type and page; this class sets no defaults, so both start at 0.
 */
package com.app.bean.xcx;

import com.app.bean.RequestBaseBean;

public class XcxRequestBean extends RequestBaseBean {
    private int type;
    private int page;

    public void setType(int type) {
        this.type = type;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
