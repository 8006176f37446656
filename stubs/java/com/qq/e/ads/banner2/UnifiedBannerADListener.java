package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

/* Stand-in for the Tencent GDT ad SDK (com.qq.e), not served here: the banner callbacks the app
   implements. */
public interface UnifiedBannerADListener {
    void onNoAD(AdError error);

    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();

    void onADOpenOverlay();

    void onADCloseOverlay();
}
