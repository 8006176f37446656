/*
 * Binds each string item to one row layout; the bind step leaves the row's views exactly as the
 * layout inflates them, so the item text is never written to the row.
 */
package com.app.ui.adapter.user;

import android.content.Context;

import com.balenc.nc.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class UserHelpListAdapter extends SuperBaseAdapter<String> {

    public UserHelpListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected int getItemViewLayoutId(int position, String item) {
        return R.layout.user_help_list_item_layout;
    }

    @Override
    protected void convert(BaseViewHolder holder, String item, int pos) {

    }
}
