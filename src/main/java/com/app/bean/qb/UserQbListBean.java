/*
 * Holds two int fields and two money fields, one as a String and one as a double, with plain
 * accessors and no logic.
 */
package com.app.bean.qb;

public class UserQbListBean {
    private int isvip;
    private int isonce;
    private String money;
    /**
     * dmoney is set on its own and setMoney never updates it, so both must be set if both are
     * read.
     */
    private double dmoney;

    public int getIsvip() {
        return isvip;
    }

    public void setIsvip(int isvip) {
        this.isvip = isvip;
    }

    public int getIsonce() {
        return isonce;
    }

    public void setIsonce(int isonce) {
        this.isonce = isonce;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public double getDmoney() {
        return dmoney;
    }

    public void setDmoney(double dmoney) {
        this.dmoney = dmoney;
    }
}
