/*
 * Wraps a single UserQbBean as body on top of ErrorBean; body stays null until setBody is called.
 */
package com.app.bean.qb;

import com.app.bean.ErrorBean;

/**
 * @Description: 钱包信息
 */

public class UserQbRespone extends ErrorBean {

    private UserQbBean body;

    public UserQbBean getBody() {
        return body;
    }

    public void setBody(UserQbBean body) {
        this.body = body;
    }
}
