/*
 * Fills a task history row with the avatar, the date and an ID label from each UserXcxListBean.
 * The other fields of the bean are not shown.
 */
package com.app.ui.adapter.user;

import android.content.Context;

import com.app.ThisAppApplication;
import com.app.bean.user.UserXcxListBean;
import com.balenc.nc.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class UserXcxMyHisAdapter extends SuperBaseAdapter<UserXcxListBean> {

    public UserXcxMyHisAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected int getItemViewLayoutId(int position, UserXcxListBean item) {
        return R.layout.cpa_user_task__list_layout;
    }

    @Override
    protected void convert(BaseViewHolder holder, UserXcxListBean item, int pos) {
        // The date is shown as the raw string, with no parsing, unlike the numeric timestamps in
        // the other adapters.
        ThisAppApplication.loadImage(item.getHeadimg(), holder.getView(R.id.face));
        holder.setText(R.id.time, item.getDate());
        holder.setText(R.id.order_no, "ID:" + item.getId());
    }
}
