/*
 * Request carrying only the userid on top of RequestBaseBean.
 */
package com.app.bean.zzj;

import com.app.bean.RequestBaseBean;

public class ZzjRequestBean extends RequestBaseBean {
    private String userid;

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
