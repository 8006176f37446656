/*
 * Holds only the text; nothing else about a line is kept.
 */
package com.app.bean.luck;

/**
 * One line of the wheel page's scrolling notice.
 */
public class LampListBean {
    private String txt;

    public String getTxt() {
        return txt;
    }
}
