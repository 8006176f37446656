package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/* Stand-in for the Tencent GDT ad SDK (com.qq.e), not served here: a reward video. With no ad
   network, loading always succeeds (loaded, then cached) and showing stands for a video watched to
   the end (shown, exposed, completed, rewarded, closed), posted on the main looper in the SDK's
   order. */
public class RewardVideoAD {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final RewardVideoADListener listener;

    /**
     * posId and volumeOn are ignored; the SDK uses them for the placement and the video's sound.
     */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.listener = listener;
    }

    public void loadAD() {
        main.post(() -> {
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD() {
        main.post(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onVideoComplete();
            listener.onReward();
            listener.onADClose();
        });
    }
}
