package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

/* Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not served here: a loaded splash
   (open-screen) ad. Its view is a "广告" placeholder; once the app listens, it reports the ad shown
   and, after a short display time, timed out, on the main looper. */
public class TTSplashAd {
    private static final int SHOW_MS = 1500;
    private final TextView view;

    TTSplashAd(Context context) {
        view = TTNativeExpressAd.placeholder(context);
        view.setTextSize(24);
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        view.setOnClickListener(v -> listener.onAdClicked(v, 1));
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> listener.onAdShow(view, 1));
        // Only the time-out is ever reported; unlike the SDK's splash, there is no skip button, so
        // onAdSkip never comes.
        main.postDelayed(listener::onAdTimeOver, SHOW_MS);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
