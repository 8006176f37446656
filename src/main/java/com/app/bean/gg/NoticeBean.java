/*
 * Unlike the ErrorBean replies, it has no code or msg of its own.
 */
package com.app.bean.gg;

/**
 * The system notice sent with init: a title and its HTML text.
 */
public class NoticeBean {
    private String title;
    private String info;

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }
}
