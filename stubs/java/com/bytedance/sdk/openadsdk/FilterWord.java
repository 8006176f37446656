package com.bytedance.sdk.openadsdk;

/* Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not served here: one reason a user
   can give for disliking an ad, as TTNativeExpressAd.getFilterWords lists them. */
public class FilterWord {
    private final String id;
    private final String name;

    public FilterWord(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
