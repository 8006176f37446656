/*
 * Mini-program request: action and type are ints, and rid, routeSid and userid are strings. No
 * range is checked for action or type; any int passes through its setter unchanged.
 */
package com.app.bean.xcx;

import com.app.bean.RequestBaseBean;

public class XcxInfoRequest extends RequestBaseBean {
    private int action;
    private String rid;
    private String routeSid;
    private int type;
    private String userid;

    public void setAction(int action) {
        this.action = action;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setRouteSid(String routeSid) {
        this.routeSid = routeSid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
