package com.qq.e.ads.nativ;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;

/* Stand-in for the Tencent GDT ad SDK (com.qq.e), not served here: one loaded native ad. It is a
   video ad (pattern type 2) for a web page, not an app, so it has no download status. Binding it
   shows a "广告" placeholder in the MediaView and reports the start of playback; nothing plays. */
public class NativeUnifiedADData {
    private final String title;

    NativeUnifiedADData(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getAdPatternType() {
        return 2;
    }

    public boolean isAppAd() {
        return false;
    }

    public int getAppStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    /**
     * Exposure is reported at once here; the SDK reports onADExposed only when the ad's bound view
     * is seen on screen.
     */
    public void setNativeAdEventListener(NativeADEventListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onADExposed);
    }

    public void bindMediaView(MediaView view, VideoOption option, NativeADMediaListener listener) {
        TextView ad = new TextView(view.getContext());
        ad.setText(title);
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.DKGRAY);
        view.removeAllViews();
        view.addView(ad, new MediaView.LayoutParams(MediaView.LayoutParams.MATCH_PARENT, MediaView.LayoutParams.MATCH_PARENT));
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onVideoInit();
            listener.onVideoLoading();
            listener.onVideoReady();
            // Duration 0, as no video exists to measure.
            listener.onVideoLoaded(0);
            listener.onVideoStart();
        });
    }

    public void destroy() {
    }
}
