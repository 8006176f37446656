package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/* Stand-in for the Tencent GDT ad SDK (com.qq.e), not served here: an interstitial ad. With no ad
   network, loading always succeeds and showing runs the callbacks of an ad that is opened, seen and
   closed, each step posted on the main looper as the SDK delivers them. */
public class UnifiedInterstitialAD {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UnifiedInterstitialADListener listener;

    /**
     * posId and activity are ignored; the SDK shows its ad over that activity for the placement
     * posId names.
     */
    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        main.post(listener::onADReceive);
    }

    public void show() {
        main.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
            listener.onADClosed();
        });
    }

    /** The placeholder ad closes itself when shown, so there is nothing left to close. */
    public void close() {
    }

    public void destroy() {
    }
}
