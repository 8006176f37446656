package com.app.bean.shop;

import com.app.bean.RequestBaseBean;

/**
 * Request body for one goods detail. goods_id is a long, like ShopListItemBody.goods_id, so an id
 * beyond int range passes through whole.
 */
public class ShopDetailRequestBean extends RequestBaseBean {
    private long goods_id;
    private String userid;

    public void setGoods_id(long goods_id) {
        this.goods_id = goods_id;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
