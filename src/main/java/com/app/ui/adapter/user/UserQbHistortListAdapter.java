/*
 * Shows withdrawal history rows, each with the requested amount, the amount received, a status
 * label and the time the request was added.
 */
package com.app.ui.adapter.user;

import android.content.Context;

import com.app.bean.qb.UserQbHistoryListBean;
import com.app.utils.AppConfig;
import com.balenc.nc.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class UserQbHistortListAdapter extends SuperBaseAdapter<UserQbHistoryListBean.UserQbHistoryLisy> {

    public UserQbHistortListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected int getItemViewLayoutId(int position, UserQbHistoryListBean.UserQbHistoryLisy item) {
        return R.layout.user_qb_tx_list_item_layout;
    }

    @Override
    protected void convert(BaseViewHolder holder, UserQbHistoryListBean.UserQbHistoryLisy item, int pos) {
        holder.setText(R.id.title, "提现金额：" + item.getMoney() + " 到账金额：" + item.getDmoney());
        holder.setText(R.id.status, item.getStatusName());
        // addtime is passed straight to AppConfig.getLongTime with a minute-precision pattern,
        // with no empty check as the order list does.
        holder.setText(R.id.time, AppConfig.getLongTime(item.getAddtime(), "yyyy-MM-dd HH:mm"));
    }
}
