/*
 * Shows a grid of level images, where each item is a drawable resource ID set as the background of
 * zb_img. Images at positions up to the user's stored level appear plain, and later ones get the
 * bg and bg1 overlays.
 */
package com.app.ui.adapter.lsl;

import android.content.Context;
import android.view.View;

import com.app.ThisAppApplication;
import com.app.utils.AppConfig;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class ZbDialogListAdapter extends SuperBaseAdapter<Integer> {

    public ZbDialogListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewLayoutId(int viewType, Integer bgRes) {
        return R.layout.zb_dialog_list_item_layout;
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer bgRes, int position) {
        // The image and the bg overlay get the same size, from the pair 446, 381 and a quarter of
        // the screen width less space_24.
        AppConfig.setViewLayoutViewHeight(holder.getView(R.id.zb_img), 446, 381, (AppConfig.getScreenWidth() - ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_24)) / 4);
        AppConfig.setViewLayoutViewHeight(holder.getView(R.id.bg), 446, 381, (AppConfig.getScreenWidth() - ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_24)) / 4);
        String userLevel = SharedPreferencesUtil.getInstance().getUserLevel();
        try {
            // Position is compared with the level, which is read from preferences on every bind.
            // With level 2, positions 0 to 2 hide the overlays and positions 3 onward show them. A
            // level that does not parse leaves both overlays as they were.
            if (position <= Integer.valueOf(userLevel)) {
                holder.getView(R.id.bg).setVisibility(View.GONE);
                holder.getView(R.id.bg1).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.bg).setVisibility(View.VISIBLE);
                holder.getView(R.id.bg1).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
        holder.setBackgroundResource(R.id.zb_img, bgRes);
    }
}
