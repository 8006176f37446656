package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/* Stand-in for the Tencent GDT ad SDK (com.qq.e), not served here: a native ad loader. With no ad
   network, loadData always delivers the asked number of placeholder video ads, on the main looper.
   The duration, policy and render settings have nothing to act on and are not kept. */
public class NativeUnifiedAD {
    private final NativeADUnifiedListener listener;

    /**
     * posId is ignored and context unused; the SDK loads ads for the placement posId names.
     */
    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.listener = listener;
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void setVideoADContainerRender(int render) {
    }

    public void loadData(int count) {
        List<NativeUnifiedADData> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ads.add(new NativeUnifiedADData("广告 " + (i + 1)));
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onADLoaded(ads));
    }
}
