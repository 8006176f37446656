package com.bytedance.sdk.openadsdk;

import android.content.Context;

/* Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not served here: the ad manager,
   got from TTAdSdk.getAdManager. The stand-in ads need no permission, so there is none to ask. */
public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public void requestPermissionIfNecessary(Context context) {
    }
}
