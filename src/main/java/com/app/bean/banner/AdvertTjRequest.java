package com.app.bean.banner;

import com.app.bean.RequestBaseBean;

/**
 * Request body with three int fields. An int never set stays 0, so it cannot be told apart from an
 * explicit 0.
 */
public class AdvertTjRequest extends RequestBaseBean {
    private int company;
    private int type;
    private int video_type;

    public void setCompany(int company) {
        this.company = company;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideo_type(int video_type) {
        this.video_type = video_type;
    }
}
