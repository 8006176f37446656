/*
 * Wraps a List of UserXcxListBean as body on ErrorBean; getBody returns the stored list itself, or
 * null before setBody.
 */
package com.app.bean.user;

import com.app.bean.ErrorBean;

import java.util.List;

public class UserXcxBean extends ErrorBean {


    private List<UserXcxListBean> body;

    public List<UserXcxListBean> getBody() {
        return body;
    }

    public void setBody(List<UserXcxListBean> body) {
        this.body = body;
    }


}
