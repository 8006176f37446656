package com.app.utils;

import android.app.Activity;

/**
 * The transition played when a screen opens or closes: a short cross-fade.
 */
public class ActivityStartAndFinshAnimation {

    public static void ActivityStartAnimation(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void ActivityFinish(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
