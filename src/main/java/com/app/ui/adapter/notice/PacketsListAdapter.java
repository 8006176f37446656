/*
 * Shows packet items whose face image depends only on isGet: red1 when it is true and red_item_bg
 * otherwise.
 */
package com.app.ui.adapter.notice;

import android.content.Context;

import com.app.bean.packet.PacketListItem;
import com.balenc.nc.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class PacketsListAdapter extends SuperBaseAdapter<PacketListItem> {

    public PacketsListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewLayoutId(int viewType, PacketListItem item) {

        return R.layout.packets_list_item_layout;
    }

    @Override
    protected void convert(BaseViewHolder holder, PacketListItem item, int position) {
        // Both branches set the background, so a reused row never keeps the image of the item it
        // showed before.
        if(item.isGet()){
            holder.setBackgroundResource(R.id.face,R.mipmap.red1);
        }else {
            holder.setBackgroundResource(R.id.face,R.mipmap.red_item_bg);
        }
    }
}
