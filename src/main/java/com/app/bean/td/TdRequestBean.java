/*
 * Paged request for the team list, the counterpart of TdListBean; page, type and userid are all
 * strings, and they are only set, never read, here.
 */
package com.app.bean.td;

import com.app.bean.RequestBaseBean;

public class TdRequestBean extends RequestBaseBean {
    private String page;
    private String type;
    private String userid;

    public void setPage(String page) {
        this.page = page;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
