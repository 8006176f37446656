/*
 * Shows invitee rows on the team item layout, and a type field chooses whether the count line also
 * shows the invite reward.
 */
package com.app.ui.adapter.user;

import android.content.Context;

import com.app.ThisAppApplication;
import com.app.bean.user.UserXcxListBean;
import com.balenc.nc.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class UserXcxListAdapter extends SuperBaseAdapter<UserXcxListBean> {

    /**
     * This does not call notifyDataSetChanged, so rows already bound keep their old text until the
     * list is refreshed.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * The field starts at 0, which means the reward is hidden until setType(1) is called.
     */
    private int type;

    public UserXcxListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected int getItemViewLayoutId(int position, UserXcxListBean item) {
        return R.layout.user_td_item_list_layout;
    }

    @Override
    protected void convert(BaseViewHolder holder, UserXcxListBean item, int pos) {
        ThisAppApplication.loadImage(item.getHeadimg(), holder.getView(R.id.face));
        holder.setText(R.id.title, item.getNickname());
        holder.setText(R.id.id, "ID:" + item.getId());
        holder.setText(R.id.tel, item.getMobile());
        // Only type 1 appends the money value with a g suffix; every other type shows the
        // completion count alone.
        if (type == 1){
            holder.setText(R.id.num, "完成数:"+item.getNums()+" 邀请奖励:" + item.getMoney()+"g");
        }else{
            holder.setText(R.id.num, "完成数:"+item.getNums());
        }
        holder.setText(R.id.time, item.getDate());
    }
}
