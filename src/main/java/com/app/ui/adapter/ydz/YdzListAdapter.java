/*
 * Binds list entries into a SuperBaseAdapter list with one fixed item layout. Each row gets its
 * picture through the application's image loader, its title and description as text, and a
 * child-click handler on its click view.
 */
package com.app.ui.adapter.ydz;

import android.content.Context;

import com.app.ThisAppApplication;
import com.app.bean.ydz.YzdListBean;
import com.balenc.nc.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class YdzListAdapter extends SuperBaseAdapter<YzdListBean.body> {

    public YdzListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, YzdListBean.body body, int position) {
        ThisAppApplication.loadImage(body.getPic(),holder.getView(R.id.face));
        holder.setText(R.id.title, body.getTitle());
        holder.setText(R.id.remark, body.getDesc());
        // A new listener is attached on every bind, replacing the one left on a recycled row's
        // click view.
        holder.setOnClickListener(R.id.click, new SuperBaseAdapter.OnItemChildClickListener());
    }

    @Override
    protected int getItemViewLayoutId(int position, YzdListBean.body item) {
        return R.layout.ydz_list_item_layout;
    }
}
