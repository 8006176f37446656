package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/* Stand-in for the Tencent GDT ad SDK (com.qq.e), not served here: a splash (open-screen) ad. With
   no ad network, fetchAndShowIn fills the container with a "广告" placeholder, reports it presented
   and, after a short display time, dismissed, on the main looper. */
public class SplashAD {
    private static final int SHOW_MS = 1500;
    private final Activity activity;
    private final SplashADListener listener;

    /**
     * posId and timeoutMs are ignored; the SDK fetches the ad for posId and reports onNoAD if none
     * arrives within timeoutMs.
     */
    public SplashAD(Activity activity, String posId, SplashADListener listener, int timeoutMs) {
        this.activity = activity;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        TextView ad = new TextView(activity);
        ad.setText("广告");
        ad.setTextSize(24);
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.DKGRAY);
        ad.setBackgroundColor(0xFFE8E8E8);
        container.removeAllViews();
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::onADPresent);
        main.postDelayed(listener::onADDismissed, SHOW_MS);
    }
}
