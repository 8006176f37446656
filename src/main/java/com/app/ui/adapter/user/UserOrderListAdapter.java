/*
 * Fills order rows with the order number, goods name, creation time, paid amount with reward feed,
 * and thumbnail. The time and amount arrive as strings and are converted into numbers before they
 * are formatted.
 */
package com.app.ui.adapter.user;

import android.content.Context;

import com.app.ThisAppApplication;
import com.app.bean.order.OrderListBean;
import com.app.utils.AppConfig;
import com.app.utils.StringUtil;
import com.balenc.nc.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class UserOrderListAdapter extends SuperBaseAdapter<OrderListBean.OrderListItem> {

    public UserOrderListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected int getItemViewLayoutId(int position, OrderListBean.OrderListItem item) {
        return R.layout.user_order_list_item_layout;
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderListBean.OrderListItem item, int pos) {
        holder.setText(R.id.bh, "订单编号：" + item.getOrder_sn());
        holder.setText(R.id.title, item.getGoods_name());
        // An empty creation time shows a fixed placeholder. Any other value goes to Long.valueOf,
        // which throws NumberFormatException if the text is not numeric.
        if (StringUtil.isEmptyString(item.getOrder_create_time())) {
            holder.setText(R.id.time, "未知");
        } else {
            holder.setText(R.id.time, AppConfig.getLongTime(Long.valueOf(item.getOrder_create_time()), "yyyy-MM-dd HH:mm"));
        }
        // order_amount is divided by 100 before formatting. For example, "1990" becomes 19.9, and
        // the formatted value is followed by the reward feed amount.
        holder.setText(R.id.price, "付款金额：￥" + AppConfig.formatStringZero(Double.valueOf(item.getOrder_amount()) / 100 + "") + "元" + "预估奖励饲料：" + item.getFoods());
        ThisAppApplication.loadImage(item.getGoods_thumbnail_url(),holder.getView(R.id.face));
    }
}
