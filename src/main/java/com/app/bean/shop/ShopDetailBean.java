/*
 * Wraps a body that carries three lists: detail and sendList share the element type
 * ShopListItemBean.ShopListItemBody, and goods_promotion_url_list holds GoodsPromotionUrlList
 * entries. The getters return the stored lists themselves, so edits made through them change this
 * object.
 */
package com.app.bean.shop;

import com.app.bean.ErrorBean;

import java.util.List;

public class ShopDetailBean extends ErrorBean {

    ShopDetil body;

    public ShopDetil getBody() {
        return body;
    }

    public void setBody(ShopDetil body) {
        this.body = body;
    }

    public static class ShopDetil {
        /**
         * Package-private like body above, so classes in com.app.bean.shop can reach these lists
         * without the accessors.
         */
        List<ShopListItemBean.ShopListItemBody> detail;
        List<GoodsPromotionUrlList> goods_promotion_url_list;
        /**
         * Because detail and sendList hold the same type, an item can move between them without
         * conversion.
         */
        List<ShopListItemBean.ShopListItemBody> sendList;

        public List<ShopListItemBean.ShopListItemBody> getDetail() {
            return detail;
        }

        public void setDetail(List<ShopListItemBean.ShopListItemBody> detail) {
            this.detail = detail;
        }

        public List<GoodsPromotionUrlList> getGoods_promotion_url_list() {
            return goods_promotion_url_list;
        }

        public void setGoods_promotion_url_list(List<GoodsPromotionUrlList> goods_promotion_url_list) {
            this.goods_promotion_url_list = goods_promotion_url_list;
        }

        public List<ShopListItemBean.ShopListItemBody> getSendList() {
            return sendList;
        }

        public void setSendList(List<ShopListItemBean.ShopListItemBody> sendList) {
            this.sendList = sendList;
        }
    }
}
