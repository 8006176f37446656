/* Stand-in for EasyProtectorLib (com.lahm.library), not served here: the root check looks for
 * an su binary in the usual places; the emulator check reads the device's build properties for
 * the marks of the common emulators (generic/sdk builds, goldfish/ranchu/vbox86 hardware,
 * Genymotion). */
package com.lahm.library;

import android.content.Context;
import android.os.Build;

import java.io.File;

public class EasyProtectorLib {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sbin/su", "/vendor/bin/su", "/su/bin/su", "/data/local/su", "/data/local/bin/su",
            "/data/local/xbin/su", "/system/bin/failsafe/su", "/system/sd/xbin/su"};

    public interface EmulatorCheckCallback {
        void findEmulator(String emulatorInfo);
    }

    public static boolean checkIsRoot() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) return true;
        }
        return false;
    }

    public static boolean checkIsRunningInEmulator(Context context, EmulatorCheckCallback callback) {
        boolean emulator = Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || Build.PRODUCT.startsWith("sdk")
                || Build.PRODUCT.equals("google_sdk")
                || Build.PRODUCT.contains("vbox86p")
                || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu")
                || Build.HARDWARE.contains("vbox86");
        if (emulator && callback != null) {
            callback.findEmulator(Build.FINGERPRINT + " " + Build.MODEL + " " + Build.HARDWARE);
        }
        return emulator;
    }
}
