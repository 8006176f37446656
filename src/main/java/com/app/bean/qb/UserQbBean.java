/*
 * Has no code or msg. list holds UserQbListBean entries and is null when the reply has none.
 */
package com.app.bean.qb;

import java.util.List;

/**
 * The wallet page: its rules text and the amounts that can be withdrawn.
 */
public class UserQbBean {
    private String desc;
    private List<UserQbListBean> list;

    public String getDesc() {
        return desc;
    }

    public List<UserQbListBean> getList() {
        return list;
    }
}
