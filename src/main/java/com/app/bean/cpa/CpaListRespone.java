/*
 * Response that extends ErrorBean with a list of CpaListBean entries as its body, null until set.
 */
package com.app.bean.cpa;

import com.app.bean.ErrorBean;

import java.util.List;

public class CpaListRespone extends ErrorBean {

    private List<CpaListBean> body;

    public List<CpaListBean> getBody() {
        return body;
    }

    public void setBody(List<CpaListBean> body) {
        this.body = body;
    }
}
