/*
 * Binds mini-program list entries into a SuperBaseAdapter list using one fixed item layout. Each
 * row gets its picture through the application's shared image loader and its title and description
 * as text; no click handling is set up here.
 */
package com.app.ui.adapter.xcx;

import android.content.Context;

import com.app.ThisAppApplication;
import com.app.bean.xcx.XcxListBean;
import com.balenc.nc.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class XcxListAdapter extends SuperBaseAdapter<XcxListBean.XcxListItem> {
    public XcxListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, XcxListBean.XcxListItem body, int position) {

        ThisAppApplication.loadImage(body.getPic(),holder.getView(R.id.face));

        holder.setText(R.id.title,body.getTitle());
        holder.setText(R.id.remakr,body.getDesc());
    }

    @Override
    protected int getItemViewLayoutId(int position, XcxListBean.XcxListItem item) {
        return R.layout.xcx_list_item_layout;
    }
}
