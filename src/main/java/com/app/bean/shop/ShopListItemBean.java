/*
 * One reply fills two lists at once: goods in body and BannerListBean entries in banner. Either
 * list is null when the reply leaves it out, and every item is read-only.
 */
package com.app.bean.shop;

import com.app.bean.ErrorBean;
import com.app.bean.banner.BannerListBean;

import java.util.List;

/**
 * Reply of a goods list page: the goods (body) and the banners shown above them. Prices are in
 * cents; coupon_end_time is a timestamp.
 */
public class ShopListItemBean extends ErrorBean {
    private List<ShopListItemBody> body;
    private List<BannerListBean> banner;

    public List<ShopListItemBody> getBody() {
        return body;
    }

    public List<BannerListBean> getBanner() {
        return banner;
    }

    public static class ShopListItemBody {
        /**
         * A long, the same type ShopDetailRequestBean.setGoods_id takes, so an id passes to the
         * detail request without narrowing.
         */
        private long goods_id;
        private String goods_name;
        private String goods_desc;
        private String goods_thumbnail_url;
        private String goods_image_url;
        /**
         * Extra image urls; null rather than empty when absent.
         */
        private List<String> goods_gallery_urls;
        private String mall_name;
        private String sales_tip;
        /**
         * Cents as an int: 1990 divided by 100 shows as 19.90. Integer division alone would drop
         * the .90.
         */
        private int min_group_price;
        /**
         * Also in cents, so 500 is a discount of 5.00.
         */
        private int coupon_discount;
        /**
         * In cents; reads 0 when the value is missing.
         */
        private int coupon_min_order_amount;
        /**
         * A long, unlike the string order_create_time of OrderListItem. It reads 0 when absent.
         */
        private long coupon_end_time;
        /**
         * A string, as in OrderListItem.foods.
         */
        private String foods;

        public long getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_desc() {
            return goods_desc;
        }

        public String getGoods_thumbnail_url() {
            return goods_thumbnail_url;
        }

        public String getGoods_image_url() {
            return goods_image_url;
        }

        public List<String> getGoods_gallery_urls() {
            return goods_gallery_urls;
        }

        public String getMall_name() {
            return mall_name;
        }

        public String getSales_tip() {
            return sales_tip;
        }

        public int getMin_group_price() {
            return min_group_price;
        }

        public int getCoupon_discount() {
            return coupon_discount;
        }

        public int getCoupon_min_order_amount() {
            return coupon_min_order_amount;
        }

        public long getCoupon_end_time() {
            return coupon_end_time;
        }

        public String getFoods() {
            return foods;
        }
    }
}
