/*
 * Binds each detail-list record to one row of a recycler list: a one-based rank, an avatar loaded
 * through the application's image loader, then the record's nickname, amount and time as text.
 */
package com.app.ui.adapter.zzj;

import android.content.Context;

import com.app.ThisAppApplication;
import com.app.bean.zzj.ZzjDetailListBean;
import com.balenc.nc.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class ZzjDetailListAdapter extends SuperBaseAdapter<ZzjDetailListBean> {
    public ZzjDetailListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, ZzjDetailListBean item, int position) {
        // position is zero-based, so one is added before the empty string turns the sum into text;
        // the first row shows "1", not "01" or "0".
        holder.setText(R.id.num,position+1+"");
        ThisAppApplication.loadImage(item.getHeadimg(), holder.getView(R.id.face));
        holder.setText(R.id.nick,item.getNickname());
        holder.setText(R.id.price,item.getMoney());
        holder.setText(R.id.time,item.getTimes());
    }

    @Override
    protected int getItemViewLayoutId(int position, ZzjDetailListBean item) {
        return R.layout.zzj_detail_list_item_layout;
    }
}
