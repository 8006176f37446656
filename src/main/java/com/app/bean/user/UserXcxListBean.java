/*
 * Row bean with getters only. Besides the parts named below, id identifies the row, and nickname,
 * headimg and mobile describe the person. Every field, including nums, money and date, is a
 * string, so sums or sorting need parsing first.
 */
package com.app.bean.user;

/**
 * One row of the mini-program records: the friend (or the user) who opened them, on which date,
 * how many (nums) and the reward (money).
 */
public class UserXcxListBean {
    private String id;
    private String nickname;
    private String headimg;
    private String mobile;
    private String nums;
    private String money;
    private String date;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNums() {
        return nums;
    }

    public String getMoney() {
        return money;
    }

    public String getDate() {
        return date;
    }
}
