package com.app.bean.banner;

import com.app.bean.RequestBaseBean;

/**
 * Request body that names a banner type, as a string, and the user it is asked for.
 */
public class BannerRequestBean extends RequestBaseBean {
    private String type;
    private String userid;

    public void setType(String type) {
        this.type = type;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
