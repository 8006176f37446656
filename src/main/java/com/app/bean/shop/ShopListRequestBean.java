/*
 * Carries three request values, keyword, opt_id and page, all as Strings with accessors, on top of
 * RequestBaseBean.
 */
package com.app.bean.shop;

import com.app.bean.RequestBaseBean;

public class ShopListRequestBean extends RequestBaseBean{
    /**
     * These fields are public, so they can be set directly as well as through the setters; both
     * ways write the same storage.
     */
    public String keyword;
    public String opt_id;
    public String page;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getOpt_id() {
        return opt_id;
    }

    public void setOpt_id(String opt_id) {
        this.opt_id = opt_id;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
