package com.bytedance.sdk.openadsdk;

/* Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not served here: what an ad request
   asks for. The stand-in uses the ad count and the accepted express view size; the code id and
   deep-link flag name a real ad slot and are not kept. */
public class AdSlot {
    int adCount = 1;
    float expressWidth;
    float expressHeight;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setAdCount(int count) {
            slot.adCount = count;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            slot.expressWidth = widthDp;
            slot.expressHeight = heightDp;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
