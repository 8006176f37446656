package com.bytedance.sdk.openadsdk;

/* Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not served here: the SDK entry that
   hands out the one ad manager. */
public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
