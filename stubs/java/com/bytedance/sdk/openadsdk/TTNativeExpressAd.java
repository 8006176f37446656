package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/* Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not served here: one express
   (template) ad, a banner or an interstitial. Its view is a plain "广告" placeholder. render reports
   the render success (and, for a banner, which is then on screen, the show); an interstitial is
   shown by showInteractionExpressAd, which reports it shown and then dismissed. All on the main
   looper. The placeholder has no close button, so the dislike callback and dialog never open. */
public class TTNativeExpressAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final AdSlot slot;
    private final boolean interaction;
    private final View view;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot, boolean interaction) {
        this.slot = slot;
        this.interaction = interaction;
        this.view = placeholder(context);
    }

    static TextView placeholder(Context context) {
        TextView ad = new TextView(context);
        ad.setText("广告");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.DKGRAY);
        ad.setBackgroundColor(0xFFE8E8E8);
        ad.setPadding(0, 24, 0, 24);
        return ad;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
        view.setOnClickListener(v -> listener.onAdClicked(v, 1));
    }

    /**
     * Does nothing here; in Pangle it sets how often a banner rotates to its next ad.
     */
    public void setSlideIntervalTime(int ms) {
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void setDislikeDialog(Dialog dialog) {
    }

    public List<FilterWord> getFilterWords() {
        return Arrays.asList(new FilterWord("不感兴趣"), new FilterWord("重复看到"));
    }

    public void render() {
        main.post(() -> {
            listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
            if (!interaction) {
                listener.onAdShow(view, 1);
            }
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        main.post(() -> {
            listener.onAdShow(view, 2);
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
    }

    /**
     * Does nothing here; in Pangle it releases the ad's view and resources.
     */
    public void destroy() {
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
