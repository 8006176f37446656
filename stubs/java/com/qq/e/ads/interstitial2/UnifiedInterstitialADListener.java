package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

/* Stand-in for the Tencent GDT ad SDK (com.qq.e), not served here: the interstitial callbacks the
   app implements. */
public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onVideoCached();

    void onNoAD(AdError error);

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADClosed();
}
