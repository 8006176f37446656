/*
 * Read-only reply that lists shop orders. Every item field is a string, order_sn and foods
 * included.
 */
package com.app.bean.order;

import com.app.bean.ErrorBean;

import java.util.List;

/**
 * Reply of the user's shop orders. order_amount is in cents, order_create_time a timestamp.
 */
public class OrderListBean extends ErrorBean {
    private List<OrderListItem> body;

    public List<OrderListItem> getBody() {
        return body;
    }

    public static class OrderListItem {
        private String order_sn;
        private String goods_name;
        private String goods_thumbnail_url;
        /**
         * A timestamp held as a string, so it must be parsed to a number before it is formatted.
         */
        private String order_create_time;
        /**
         * Cents in a string: "1990" parses to 1990, and dividing by 100 gives 19.90 for display.
         * Integer division alone would drop the .90.
         */
        private String order_amount;
        private String foods;

        public String getOrder_sn() {
            return order_sn;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_thumbnail_url() {
            return goods_thumbnail_url;
        }

        public String getOrder_create_time() {
            return order_create_time;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getFoods() {
            return foods;
        }
    }
}
