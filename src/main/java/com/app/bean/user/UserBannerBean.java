/*
 * Bubble settings with no ErrorBean base, unlike the reply beans. Time and interval arrive as
 * strings, so a caller must parse them before timing anything. With no setter here, mequeen can be
 * null.
 */
package com.app.bean.user;

import java.util.List;

/**
 * The tip bubble over the home farm: its messages (mequeen), how long each shows (time) and the
 * pause between them (interval), in seconds, and the text of its button (click).
 */
public class UserBannerBean {
    private String time;
    private String interval;
    private String click;
    private List<String> mequeen;

    public String getTime() {
        return time;
    }

    public String getInterval() {
        return interval;
    }

    public String getClick() {
        return click;
    }

    public List<String> getMequeen() {
        return mequeen;
    }
}
