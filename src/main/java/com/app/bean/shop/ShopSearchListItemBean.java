/*
 * Response bean for a goods search: the error fields come from ErrorBean, and the only payload is
 * the body list of ShopListItemBean.ShopListItemBody rows, read through getBody with no setter.
 */
package com.app.bean.shop;

import com.app.bean.ErrorBean;

import java.util.List;

/**
 * Reply of the goods search: the same goods items as a list page, without banners.
 */
public class ShopSearchListItemBean extends ErrorBean {
    private List<ShopListItemBean.ShopListItemBody> body;

    public List<ShopListItemBean.ShopListItemBody> getBody() {
        return body;
    }
}
