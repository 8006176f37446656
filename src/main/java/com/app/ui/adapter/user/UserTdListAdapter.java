/*
 * Shows team member rows with avatar, nickname, ID, phone, contribution and team size, and join
 * time. Large contribution values are shortened to units of ten thousand.
 */
package com.app.ui.adapter.user;

import android.content.Context;

import com.app.ThisAppApplication;
import com.app.bean.user.respone.UserInfoBean;
import com.app.utils.AppConfig;
import com.balenc.nc.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class UserTdListAdapter extends SuperBaseAdapter<UserInfoBean> {

    public UserTdListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected int getItemViewLayoutId(int position, UserInfoBean item) {
        return R.layout.user_td_item_list_layout;
    }

    @Override
    protected void convert(BaseViewHolder holder, UserInfoBean item, int pos) {
        ThisAppApplication.loadImage(item.getHeadimg(), holder.getView(R.id.face));
        holder.setText(R.id.title, item.getNickname());
        holder.setText(R.id.id, "ID:" + item.getId());
        holder.setText(R.id.tel, item.getMobile());
        // Double.valueOf throws if the contribution text is not numeric.
        double devote = Double.valueOf(item.getDevote());
        // At 10000 or more the value is divided by 10000 and shown with the 万 suffix. For example,
        // 25000 becomes 2.5 before doubleFormat and formatStringZero run. Smaller values are shown
        // as the raw text.
        if (devote >= 10000){
            holder.setText(R.id.num, "贡献值:"+AppConfig.formatStringZero((AppConfig.doubleFormat((devote)/10000))+"")+"万"+" 团队人数:"+item.getSons());
        }else {
            holder.setText(R.id.num, "贡献值:" + item.getDevote() + " 团队人数:" + item.getSons());
        }
        // addtime must be numeric text, because Long.valueOf throws otherwise.
        holder.setText(R.id.time, AppConfig.getLongTime(Long.valueOf(item.getAddtime()), "yyyy-MM-dd HH:mm"));
    }
}
