/*
 * Binds each CpaListBean to cap_list_item_layout, showing a picture, a title, a reward amount and
 * the remaining count.
 */
package com.app.ui.adapter.cap;

import android.content.Context;

import com.app.ThisAppApplication;
import com.app.bean.cpa.CpaListBean;
import com.app.utils.AppConfig;
import com.balenc.nc.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class CapListAdapter extends SuperBaseAdapter<CpaListBean> {
    public CapListAdapter(Context context) {
        super(context);
    }


    @Override
    protected void convert(BaseViewHolder holder, CpaListBean data, int p) {
        ThisAppApplication.loadImage(data.getPic(), holder.getView(R.id.face));
        holder.setText(R.id.title, data.getTitle());
        // Type '1' shows the price as a money reward with the 元 suffix, for example price 5
        // becomes '+5元'. Any other type passes the price through AppConfig.formatStringZero and
        // shows it as a feed amount in grams.
        if (data.getType().equals("1")) {
            holder.setText(R.id.price, "+" + data.getPrice() + "元");
        } else {
            String nums = "" + data.getPrice();
            nums = AppConfig.formatStringZero(nums);
            holder.setText(R.id.price, "+" + nums + "g饲料");
        }
        // Shows the remaining count, for example getSnums 3 gives '剩余3份'.
        holder.setText(R.id.num, "剩余" + data.getSnums() + "份");
    }

    @Override
    protected int getItemViewLayoutId(int position, CpaListBean item) {
        return R.layout.cap_list_item_layout;
    }
}
