/*
 * body holds the link as a string, or null when the reply has none.
 */
package com.app.bean.lj;

import com.app.bean.ErrorBean;

/**
 * Reply of the link conversion: body is the converted link.
 */
public class LjBean extends ErrorBean {
    private String body;

    public String getBody() {
        return body;
    }
}
