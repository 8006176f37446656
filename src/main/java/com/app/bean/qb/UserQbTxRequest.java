/*
 * Request body for a withdrawal. money goes as a string and dmoney as a double, which is 0.0 until
 * set; type is a string.
 */
package com.app.bean.qb;

import com.app.bean.RequestBaseBean;

public class UserQbTxRequest extends RequestBaseBean {
    private String money;
    private double dmoney;
    private String type;
    private String userid;

    public void setMoney(String money) {
        this.money = money;
    }

    public void setDmoney(double dmoney) {
        this.dmoney = dmoney;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
