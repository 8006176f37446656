package com.app.utils.common;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "app";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
