package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

/* Stand-in for the Tencent GDT ad SDK (com.qq.e), not served here: events of one native ad. */
public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
