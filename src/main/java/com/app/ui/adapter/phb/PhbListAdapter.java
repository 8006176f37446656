/*
 * Renders a ranked list of PhBListItem entries with one layout. Each row shows an avatar, a
 * nickname, a description and a rank marker taken from its position. The first three positions get
 * icon backgrounds and hide the number text, while later rows show position plus one as text.
 */
package com.app.ui.adapter.phb;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.app.ThisAppApplication;
import com.app.bean.phb.PhbListBean;
import com.balenc.nc.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class PhbListAdapter extends SuperBaseAdapter<PhbListBean.PhBListItem> {


    @Override
    protected int getItemViewLayoutId(int viewType, PhbListBean.PhBListItem item) {
        return R.layout.phb_itme_list_layout;
    }

    public void setType(int type) {
        this.mType = type;
    }
    public int mType;

    public PhbListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, PhbListBean.PhBListItem item, int position) {
        ImageView phbNum = holder.getView(R.id.phb_num);
        // Positions 0, 1 and 2 map to phb_icon1, phb_icon2 and phb_icon3. From index 3 on, phb_num
        // is reset to the tran color so a reused view drops any icon, and the rank shows as text,
        // e.g. index 3 shows 4.
        if (position == 0) {
            holder.setBackgroundResource(R.id.phb_num,R.mipmap.phb_icon1);
            holder.setVisible(R.id.num_txt_sort, false);
        } else if (position == 1) {
            holder.setBackgroundResource(R.id.phb_num,R.mipmap.phb_icon2);
            holder.setVisible(R.id.num_txt_sort, false);
        } else if (position == 2) {
            holder.setVisible(R.id.num_txt_sort, false);
            holder.setBackgroundResource(R.id.phb_num,R.mipmap.phb_icon3);
        } else {
            holder.setVisible(R.id.num_txt_sort, true);
            holder.setBackgroundColor(R.id.phb_num, ContextCompat.getColor(ThisAppApplication.getInstance(), R.color.tran));
        }

        ThisAppApplication.loadImage(item.getHeadimg(), holder.getView(R.id.icon));
        holder.setText(R.id.title, item.getNickname());
        holder.setText(R.id.num_txt_sort,(position + 1) + "");
        holder.setText(R.id.price, item.getDsc());
    }
}
