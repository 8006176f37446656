package com.bytedance.sdk.openadsdk;

/* Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not served here: one reason a user
   can give for disliking an ad, as TTNativeExpressAd.getFilterWords lists them. */
public class FilterWord {
    private final String name;

    FilterWord(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
