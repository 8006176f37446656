/*
 * Serializable holder for one advert's title, banner, type, parameter, play time and release flag,
 * each with its own getter and setter.
 */
package com.app.bean.ad;

import java.io.Serializable;

public class AppAdvertBean implements Serializable {
    /**
     * Field names start with a capital letter, while the accessors use normal bean casing, such as
     * getTitle.
     */
    private String Title;
    private String Banner;
    private int Type;
    private String Param;
    private int pad;
    private int PlayTime; //秒
    /**
     * The getter is isRelease, the boolean bean form, not getRelease.
     */
    private boolean Release;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getBanner() {
        return Banner;
    }

    public void setBanner(String banner) {
        Banner = banner;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getParam() {
        return Param;
    }

    public void setParam(String param) {
        Param = param;
    }

    public int getPlayTime() {
        return PlayTime;
    }

    public void setPlayTime(int playTime) {
        PlayTime = playTime;
    }

    public boolean isRelease() {
        return Release;
    }

    public void setRelease(boolean release) {
        Release = release;
    }
}
