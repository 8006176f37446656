package com.bytedance.sdk.openadsdk;

import android.app.Dialog;
import android.content.Context;

/* Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not served here: the base of a
   custom dislike dialog that the app hands to TTNativeExpressAd.setDislikeDialog. */
public abstract class TTDislikeDialogAbstract extends Dialog {
    public TTDislikeDialogAbstract(Context context) {
        super(context);
    }
}
