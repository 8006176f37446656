/* Stand-in for DKVideoPlayer's logger L (com.dueeeke.videoplayer.util), not served here: writes
 * error-level lines to the Android log under the tag DKPlayer. */
package com.dueeeke.videoplayer.util;

import android.util.Log;

public class L {
    public static void e(String msg) {
        Log.e("DKPlayer", msg);
    }
}
