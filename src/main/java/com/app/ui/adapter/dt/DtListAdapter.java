/*
 * Feeds DtListItem rows into a SuperBaseAdapter and picks one of two layouts per item. Items whose
 * banner is 1 show only an advert image. All others show an avatar, a text line and a formatted
 * time. The layout choice and convert test the same banner flag, so each row's views match the
 * fields written into them.
 */
package com.app.ui.adapter.dt;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.dt.DtListBean;
import com.app.utils.AppConfig;
import com.balenc.nc.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class DtListAdapter extends SuperBaseAdapter<DtListBean.DtListItem> {

    public DtListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewLayoutId(int viewType, DtListBean.DtListItem item) {
        if(item.getBanner() == 1){
            return R.layout.dt_item_ad_list_layout;
        }
        return R.layout.dt_item_list_layout;
    }

    @Override
    protected void convert(BaseViewHolder holder, DtListBean.DtListItem item, int position) {
        if(item.getBanner() == 1){
            // The advert image is sized through AppConfig.setViewLayoutViewHeight with the pair 9,
            // 16 and the screen width less space_12 on each side.
            AppConfig.setViewLayoutViewHeight(holder.getView(R.id.face),9,16,AppConfig.getScreenWidth() - ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_12) * 2);
            ThisAppApplication.loadImage(item.getAds().getIcon(), holder.getView(R.id.face));
        }else {
            ThisAppApplication.loadImage(item.getHeadimg(), holder.getView(R.id.face));
            holder.setText(R.id.title, item.getInfo());//标题
            holder.setText(R.id.time, AppConfig.getLongTime(Long.valueOf(item.getAddtime()), "yyyy-MM-dd HH:mm"));//时间
        }
    }
}
