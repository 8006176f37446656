/*
 * Keeps only the short mobile link, which is null when the detail leaves it out.
 */
package com.app.bean.shop;

/**
 * One promotion link of a goods detail; the app opens its short mobile link.
 */
public class GoodsPromotionUrlList {
    private String mobile_short_url;

    public String getMobile_short_url() {
        return mobile_short_url;
    }
}
