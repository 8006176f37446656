/*
 * Shows a grid-like list of top-up amount options in which one position is highlighted as the
 * current choice. The selected index lives in this adapter; setSelect changes it and redraws every
 * row. convert then styles each row from that index and from the item's one-time and VIP flags.
 */
package com.app.ui.adapter.user;

import android.content.Context;

import com.app.ThisAppApplication;
import com.app.bean.qb.UserQbListBean;
import com.app.utils.AppConfig;
import com.balenc.nc.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class UserJeSelectListAdapter extends SuperBaseAdapter<UserQbListBean> {

    /**
     * Redraws all rows, not only the old and new ones, because every row compares its position
     * against mSelect in convert.
     */
    public void setSelect(int select) {
        mSelect = select;
        notifyDataSetChanged();
    }

    public int getmSelect() {
        return mSelect;
    }

    /**
     * An int field starts at 0, so the first option is highlighted until setSelect is called.
     */
    private int mSelect;

    public UserJeSelectListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected int getItemViewLayoutId(int position, UserQbListBean item) {
        return R.layout.user_qb_select_je_item_layout;
    }

    @Override
    protected void convert(BaseViewHolder holder, UserQbListBean item, int pos) {
        // The selected row shows the actual-credit line; other rows hide it, unless the VIP branch
        // below makes it visible again.
        if (pos == mSelect) {
            holder.setBackgroundResource(R.id.select_root_id, R.drawable.user_qb_select_itme_bg);
            holder.setVisible(R.id.sj_je, true);
        } else {
            holder.setBackgroundResource(R.id.select_root_id, R.drawable.user_qb_uselect_itme_bg);
            holder.setVisible(R.id.sj_je, false);
        }
        // Three items per row, after the outer margins and item spacing
        int width = (AppConfig.getScreenWidth() - ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_12) * 2 - ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_4) * 4) / 3;
        // For example, with a 1080px screen, a 36px space_12 and a 12px space_4, the width is
        // (1080 - 72 - 48) / 3 = 320px.
        holder.getView(R.id.select_root_id).getLayoutParams().width = width;
        holder.setText(R.id.je, item.getMoney() + " 元");
        holder.setText(R.id.je1, "霸王鸡专享" + item.getMoney() + "元");
        holder.setText(R.id.sj_je, "实际到账：" + item.getDmoney() + " 元");
        // The si_id marker is shown only when isonce equals 1.
        if (item.getIsonce() == 1) {
            holder.setVisible(R.id.si_id, true);
        } else {
            holder.setVisible(R.id.si_id, false);
        }
        // This runs after the selection branch, so for VIP items it overrides that branch and
        // always shows the actual-credit line in the app color. Non-VIP items keep whatever
        // visibility the selection gave.
        if (item.getIsvip() == 1) {
            holder.setVisible(R.id.je1, true);
            holder.setVisible(R.id.je, false);
            holder.setVisible(R.id.sj_je, true);
            holder.setTextColor(R.id.sj_je, ThisAppApplication.getInstance().getResources().getColor(R.color.main_app_color));
        } else {
            holder.setVisible(R.id.je1, false);
            holder.setVisible(R.id.je, true);
            holder.setTextColor(R.id.sj_je, ThisAppApplication.getInstance().getResources().getColor(R.color.black));
        }
    }
}
