package com.app.utils;

import android.content.res.Resources;

import com.app.ThisAppApplication;

public class TDevice {

    /**
     * Height of the system status bar in pixels, 0 when the system has no such dimension.
     */
    public static int getStatuBarHeight() {
        Resources res = ThisAppApplication.getInstance().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
