/*
 * money is a string and is null when absent. getBody itself is null when the reply has no body.
 */
package com.app.bean.packet;

import com.app.bean.ErrorBean;

/**
 * Reply of opening a red packet: the money it held.
 */
public class PackGetBean extends ErrorBean {
    private PackGet body;

    public PackGet getBody() {
        return body;
    }

    public static class PackGet {
        private String money;

        public String getMoney() {
            return money;
        }
    }
}
