/*
 * Read-only holder with getters only. Each getter returns null for a field the reply left out.
 */
package com.app.bean.ad;

/**
 * A help article (GET /helps/{id}): its title and its HTML content.
 */
public class AbortDetailBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
