/*
 * Mutable holder for one share: each of the four strings has a getter and a setter, none
 * validated, so any may be null until set. It has the same four parts as UserSharedBean and
 * YzdListBean.body, under different names.
 */
package com.app.ui.shared;

/**
 * What is shared: title, text, link and image.
 */
public class ShareModel {
    private String title;
    private String text;
    private String url;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
