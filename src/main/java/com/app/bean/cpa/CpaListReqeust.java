/*
 * Request bean adding cpid to RequestBaseBean; sign stays null until setSign is called.
 */
package com.app.bean.cpa;

import com.app.bean.RequestBaseBean;

public class CpaListReqeust extends RequestBaseBean {
    public String cpid;

    public String getCpid() {
        return cpid;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }
}
