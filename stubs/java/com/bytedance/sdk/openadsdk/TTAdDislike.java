package com.bytedance.sdk.openadsdk;

/* Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not served here: the dislike
   (close) menu of an express ad and its callback. */
public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}
