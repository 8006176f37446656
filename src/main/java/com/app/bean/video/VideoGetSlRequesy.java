/*
 * Request holding a circle string, an int type and the userid. Each is set through its setter, and
 * nothing here reads them back.
 */
package com.app.bean.video;

import com.app.bean.RequestBaseBean;

public class VideoGetSlRequesy extends RequestBaseBean {
    private String circle;
    private int type;
    private String userid;

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
