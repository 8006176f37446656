/*
 * The outer class holds no fields; only the nested Body, with its single txt getter, carries data.
 */
package com.app.bean.user;

/**
 * Messages scrolled on the home page, one text each.
 */
public class MainMessageBean {

    public static class Body {
        private String txt;

        public String getTxt() {
            return txt;
        }
    }
}
