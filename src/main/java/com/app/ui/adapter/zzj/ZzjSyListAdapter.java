/*
 * Renders each earnings record as one row of four labelled texts: date, own earnings, apprentice
 * contribution and total, each label joined to the value the record returns.
 */
package com.app.ui.adapter.zzj;

import android.content.Context;

import com.app.bean.zzj.ZzjSyListBean;
import com.balenc.nc.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class ZzjSyListAdapter extends SuperBaseAdapter<ZzjSyListBean.ZzjSyListBody> {
    public ZzjSyListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, ZzjSyListBean.ZzjSyListBody item, int position) {
        // The values are appended with no formatting, so a getter that returns null shows the word
        // null after its label.
        holder.setText(R.id.txt1,"日期："+item.getTimes());
        holder.setText(R.id.txt2,"我的收益："+item.getMyMoney());
        holder.setText(R.id.txt3,"徒弟贡献："+item.getSonMoney());
        holder.setText(R.id.txt4,"总计："+item.getAllMoney());
    }

    @Override
    protected int getItemViewLayoutId(int position, ZzjSyListBean.ZzjSyListBody item) {
        return R.layout.zcj_sy_list_item_layout;
    }
}
