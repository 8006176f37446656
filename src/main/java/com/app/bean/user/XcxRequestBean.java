/*
 * Request for the mini-program records: type and page are ints, while sid, date, num and userid
 * are strings. Each field has only a setter and no default is assigned, so an unset int stays 0
 * and an unset string stays null.
 */
package com.app.bean.user;

import com.app.bean.RequestBaseBean;

public class XcxRequestBean extends RequestBaseBean {
    private int type;
    private String sid;
    private String date;
    private String num;
    private int page;
    private String userid;

    public void setType(int type) {
        this.type = type;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
