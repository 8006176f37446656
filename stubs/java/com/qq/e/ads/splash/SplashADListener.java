package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

/* Stand-in for the Tencent GDT ad SDK (com.qq.e), not served here: the splash ad callbacks. */
public interface SplashADListener {
    void onADPresent();

    void onADDismissed();

    void onNoAD(AdError error);
}
