/*
 * Lists notices with a single layout. Only each NoticeList item's title is written into the row,
 * and no other field of the bean is shown.
 */
package com.app.ui.adapter.notice;

import android.content.Context;

import com.app.bean.notice.NoticeListBean;
import com.balenc.nc.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class NoticeListAdapter extends SuperBaseAdapter<NoticeListBean.NoticeList> {

    public NoticeListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewLayoutId(int viewType, NoticeListBean.NoticeList item) {

        return R.layout.notice_item_list_layout;
    }

    @Override
    protected void convert(BaseViewHolder holder, NoticeListBean.NoticeList item, int position) {
        holder.setText(R.id.title, item.getTitle());
    }
}
