package com.qq.e.comm.util;

/* Stand-in for the Tencent GDT ad SDK (com.qq.e), not served here: the error a GDT listener
   receives. The stand-in ads always load, so nothing creates one today; it carries a code and a
   message as the listeners read them. */
public class AdError {
    private final int code;
    private final String msg;

    public AdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMsg() {
        return msg;
    }
}
