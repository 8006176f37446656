/*
 * Read-only pair of strings, the picture url and the target url, each null when absent.
 */
package com.app.bean.banner;

/**
 * One banner picture and the web page it opens.
 */
public class BannerListBean {
    private String icon;
    private String url;

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}
