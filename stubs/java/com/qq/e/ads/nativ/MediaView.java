package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/* Stand-in for the Tencent GDT ad SDK (com.qq.e), not served here: the view a native video ad plays
   in, placed in layouts. NativeUnifiedADData.bindMediaView puts its placeholder here. */
public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
