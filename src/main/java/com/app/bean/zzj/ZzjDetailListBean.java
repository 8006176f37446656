/*
 * Getter-only row with no ErrorBean base. Money and times are strings, and nothing here formats or
 * parses them.
 */
package com.app.bean.zzj;

/**
 * One earning of the cash-out page: the friend it came from, the amount and when.
 */
public class ZzjDetailListBean {
    private String nickname;
    private String headimg;
    private String money;
    private String times;

    public String getNickname() {
        return nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getMoney() {
        return money;
    }

    public String getTimes() {
        return times;
    }
}
