/*
 * Response that extends ErrorBean with a single CpaDetailInfoBean body, null until set.
 */
package com.app.bean.cpa;

import com.app.bean.ErrorBean;

public class CpaDetailRespone extends ErrorBean {

    private  CpaDetailInfoBean body;

    public CpaDetailInfoBean getBody() {
        return body;
    }

    public void setBody(CpaDetailInfoBean body) {
        this.body = body;
    }
}
