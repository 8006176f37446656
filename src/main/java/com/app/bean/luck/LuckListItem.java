/*
 * type and nums are strings, so the feed check compares type with "2" as text and nums needs
 * parsing. roid is an int and reads 0 when it is missing.
 */
package com.app.bean.luck;

/**
 * One prize of the wheel. roid is the id that rotaryPlay answers with; type "2" is a prize in
 * feed, whose amount is nums.
 */
public class LuckListItem {
    private int roid;
    private String title;
    private String icon;
    private String type;
    private String nums;

    public int getRoid() {
        return roid;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getType() {
        return type;
    }

    public String getNums() {
        return nums;
    }
}
