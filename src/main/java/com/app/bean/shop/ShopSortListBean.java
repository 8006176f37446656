/*
 * Category-tab response: getBody yields ShopListSortItem entries, each carrying an opt_id and a
 * display name. Both classes expose getters only, so nothing in this code sets their values.
 */
package com.app.bean.shop;

import com.app.bean.ErrorBean;

import java.util.List;

/**
 * Reply of the goods categories: one tab per category, opt_id being the category asked for.
 */
public class ShopSortListBean extends ErrorBean {
    private List<ShopListSortItem> body;

    public List<ShopListSortItem> getBody() {
        return body;
    }

    public static class ShopListSortItem {
        private String opt_id;
        private String name;

        public String getOpt_id() {
            return opt_id;
        }

        public String getName() {
            return name;
        }
    }
}
