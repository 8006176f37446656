/*
 * The single static timestamp is shared by every caller, so a tap on one button also blocks a tap
 * on any other button within the delay.
 */
package com.app.ui.view;

import android.os.SystemClock;

/**
 * Guard against repeated taps: a click goes through only when at least a second has passed since
 * the last click that went through.
 */
public class ButtonClickUtils {
    private static final long MIN_CLICK_DELAY = 1000;
    /**
     * -1 marks that no click has gone through yet, so the first click always passes;
     * elapsedRealtime is never negative.
     */
    private static long lastClickTime = -1;

    /**
     * Returns true when the click may go through (and records its time), false for a click that
     * comes too soon after the previous one.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Example: a click passes at 5000 ms, a tap at 5600 is refused (600 < 1000), and one at
        // 6000 passes. A refused tap does not move lastClickTime.
        if (lastClickTime >= 0 && now - lastClickTime < MIN_CLICK_DELAY) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
