/*
 * IsSuccess cannot throw on a missing code. No code, or any code other than the exact string
 * "200", counts as failure.
 */
package com.app.bean;

/**
 * Every reply of the backend: {"code":"200","msg":"...","body":...}. code is a string; "200" means
 * success. The responses that carry a body extend this class and add their own body field.
 */
public class ErrorBean {
    public String code;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public boolean IsSuccess() {
        return "200".equals(code);
    }
}
