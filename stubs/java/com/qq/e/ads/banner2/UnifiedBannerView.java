package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/* Stand-in for the Tencent GDT ad SDK (com.qq.e), not served here: a banner view. With no ad
   network, loadAD shows a plain "广告" placeholder and reports, on the main looper, what the SDK
   reports for a banner that loads and comes into view: received, then exposed. */
public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener listener;

    /**
     * posId and the activity beyond the view's context are not used here; the SDK requests its ad
     * for the placement posId names.
     */
    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void loadAD() {
        removeAllViews();
        TextView ad = new TextView(getContext());
        ad.setText("广告");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.DKGRAY);
        ad.setBackgroundColor(0xFFE8E8E8);
        ad.setPadding(0, 24, 0, 24);
        ad.setOnClickListener(v -> listener.onADClicked());
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onADReceive();
            listener.onADExposure();
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
