/*
 * Share content with getters only and no ErrorBean base. ShareModel in the ui.shared package holds
 * the same four parts (title, text, url, image) and also has setters.
 */
package com.app.bean.user;

/**
 * What the user shares to invite friends: title, text, link and picture.
 */
public class UserSharedBean {
    private String shareTitle;
    private String shareDesc;
    private String shareUrl;
    private String shareImg;

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareImg() {
        return shareImg;
    }
}
