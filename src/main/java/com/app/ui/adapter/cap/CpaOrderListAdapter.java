/*
 * Binds each order record to a row showing a picture, a title, the status with its reason, a phone
 * number, a nickname, an order number and a formatted add time. It also shows up to four
 * screenshots taken from the comma-separated pics string. Every branch sets the visibility of each
 * screenshot slot, so a recycled row never keeps images from an earlier record.
 */
package com.app.ui.adapter.cap;

import android.content.Context;

import com.app.ThisAppApplication;
import com.app.bean.cpa.CpaOrderListItem;
import com.app.utils.AppConfig;
import com.app.utils.StringUtil;
import com.balenc.nc.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class CpaOrderListAdapter extends SuperBaseAdapter<CpaOrderListItem.CpaOrderList> {
    public CpaOrderListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, CpaOrderListItem.CpaOrderList data, int position) {
        ThisAppApplication.loadImage(data.getPic(), holder.getView(R.id.face));
        holder.setText(R.id.title, data.getTitle());
        holder.setText(R.id.status, data.getStatusName() + ":" + data.getReson());
        holder.setText(R.id.tel, "手机号:" + data.getMobile());
        holder.setText(R.id.nick, "昵称:" + data.getNickname());
        holder.setText(R.id.order_no, "订单号:" + data.getSn());
        // addtime is parsed as a long before it is formatted; a non-numeric value makes
        // Long.valueOf throw.
        holder.setText(R.id.time, AppConfig.getLongTime(Long.valueOf(data.getAddtime()), "yyyy-MM-dd HH:mm:ss"));
        //截图
        String pics = data.getPics();
        // When pics is empty, all four slots are hidden and no click listeners are attached.
        if (!StringUtil.isEmptyString(pics)) {
            // String.split drops trailing empty strings, so 'a,' splits into one part and takes
            // the single-image branch rather than this one.
            if (pics.split(",").length > 1) {
                String[] split = pics.split(",");
                holder.setVisible(R.id.img1, true);
                // Two parts fill img1 and img2; for example, 'a,b' shows a and b and hides img3
                // and img4.
                if (split.length == 2) {
                    holder.setVisible(R.id.img1, true);
                    holder.setVisible(R.id.img2, true);
                    holder.setVisible(R.id.img3, false);
                    holder.setVisible(R.id.img4, false);
                    ThisAppApplication.loadImage(split[0], holder.getView(R.id.img1));
                    ThisAppApplication.loadImage(split[1], holder.getView(R.id.img2));
                } else if (split.length == 3) {
                    holder.setVisible(R.id.img1, true);
                    holder.setVisible(R.id.img2, true);
                    holder.setVisible(R.id.img3, true);
                    holder.setVisible(R.id.img4, false);
                    ThisAppApplication.loadImage(split[0], holder.getView(R.id.img1));
                    ThisAppApplication.loadImage(split[1], holder.getView(R.id.img2));
                    ThisAppApplication.loadImage(split[2], holder.getView(R.id.img3));
                } else {
                    holder.setVisible(R.id.img1, true);
                    holder.setVisible(R.id.img2, true);
                    holder.setVisible(R.id.img3, true);
                    holder.setVisible(R.id.img4, true);
                    ThisAppApplication.loadImage(split[0], holder.getView(R.id.img1));
                    ThisAppApplication.loadImage(split[1], holder.getView(R.id.img2));
                    ThisAppApplication.loadImage(split[2], holder.getView(R.id.img3));
                    ThisAppApplication.loadImage(split[3], holder.getView(R.id.img4));
                }
            } else {
                // For example, 'a,' has its commas stripped and loads 'a' into img1, while the
                // other three slots stay hidden.
                holder.setVisible(R.id.img1, true);
                holder.setVisible(R.id.img2, false);
                holder.setVisible(R.id.img3, false);
                holder.setVisible(R.id.img4, false);
                // One screenshot, perhaps followed by commas.
                ThisAppApplication.loadImage(pics.replace(",", ""), holder.getView(R.id.img1));
            }
            // Listeners go on all four slots, hidden ones included, and each slot gets its own
            // OnItemChildClickListener instance.
            holder.setOnClickListener(R.id.img1, new OnItemChildClickListener());
            holder.setOnClickListener(R.id.img2, new OnItemChildClickListener());
            holder.setOnClickListener(R.id.img3, new OnItemChildClickListener());
            holder.setOnClickListener(R.id.img4, new OnItemChildClickListener());
        } else {
            holder.setVisible(R.id.img1, false);
            holder.setVisible(R.id.img2, false);
            holder.setVisible(R.id.img3, false);
            holder.setVisible(R.id.img4, false);
        }

    }

    @Override
    protected int getItemViewLayoutId(int position, CpaOrderListItem.CpaOrderList item) {
        return R.layout.cpa_user_task__list_layout;
    }
}
