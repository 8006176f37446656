package com.app.utils;

import android.widget.Toast;

import com.app.ThisAppApplication;

/**
 * Shows short toasts on the application context.
 */
public class DebugUntil {

    private static DebugUntil mInstance;

    public static DebugUntil createInstance() {
        if (mInstance == null) {
            mInstance = new DebugUntil();
        }
        return mInstance;
    }

    public void toastStr(String str) {
        Toast.makeText(ThisAppApplication.getInstance(), str, Toast.LENGTH_SHORT).show();
    }
}
