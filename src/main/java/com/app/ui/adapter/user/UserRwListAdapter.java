/*
 * Shows task rows and lets each item choose between an ad layout and the normal task layout. Both
 * kinds are filled by the same bind code.
 */
package com.app.ui.adapter.user;

import android.content.Context;

import com.app.ThisAppApplication;
import com.app.bean.dg.DgListBean;
import com.balenc.nc.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class UserRwListAdapter extends SuperBaseAdapter<DgListBean.DgListItem> {

    public UserRwListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected int getItemViewLayoutId(int position, DgListBean.DgListItem item) {
        // Only banner == 1 selects the ad layout; any other value uses the task row layout.
        if (item.getBanner() == 1){
            return R.layout.dt_item_ad_list_layout;
        }else{
            return R.layout.user_rw_list_item_layout;
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, DgListBean.DgListItem item, int pos) {
        // convert does not branch on banner, so ad rows and task rows are both bound through the
        // face, title, remark and status ids.
        ThisAppApplication.loadImage(item.getIcon(), holder.getView(R.id.face));
        holder.setText(R.id.title, item.getTitle());
        holder.setText(R.id.remark, item.getDesc());
        holder.setText(R.id.status, "+" + item.getFoods() + "g");
    }
}
