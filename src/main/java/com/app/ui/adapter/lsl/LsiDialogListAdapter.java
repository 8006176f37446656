/*
 * Fills task rows from LslListItem beans, using one layout for every item. Each row gets an
 * alternating background, an icon, a title and a description. It also gets an action button whose
 * label depends on the task type and the item's progress.
 */
package com.app.ui.adapter.lsl;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.lsl.LslListBean;
import com.balenc.nc.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class LsiDialogListAdapter extends SuperBaseAdapter<LslListBean.LslListItem> {

    public LsiDialogListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewLayoutId(int viewType, LslListBean.LslListItem item) {
        return R.layout.lsl_item_list_layout;
    }

    @Override
    protected void convert(BaseViewHolder holder, LslListBean.LslListItem item, int position) {
        // Even positions take bg1 and odd ones bg2, so neighbouring rows alternate.
        if(position % 2 == 0){
            holder.setBackgroundResource(R.id.root, R.drawable.lsl_list_item_bg1);
        }else {
            holder.setBackgroundResource(R.id.root, R.drawable.lsl_list_item_bg2);
        }
        ThisAppApplication.loadImage(item.getIcon(), holder.getView(R.id.icon));
        holder.setText(R.id.name, item.getTitle());
        holder.setText(R.id.remark, item.getDesc());
        holder.setOnClickListener(R.id.click,new OnItemChildClickListener());
        // For type 1, isSign 0 labels the button "sign in" and 1 labels it "signed in". Any other
        // value falls back to "go complete".
        if(item.getType() == 1){//签到
            if(item.getIsSign() == 0){
                holder.setText(R.id.click,"签到");
            }else if(item.getIsSign() == 1){
                holder.setText(R.id.click,"已签到");
            }else {
                holder.setText(R.id.click,"去完成");
            }
        }else if(item.getType() == 2){//内容消耗
            // Overwrites the name set above with a progress suffix. For example, 3 seen of 5 gives
            // Title(3/5) with "go complete", while 5 of 5 gives "completed".
            holder.setText(R.id.name, item.getTitle()+ "("+item.getVideos_see_nums()+ "/"+item.getVideos()+")");
           if(item.getVideos_see_nums() >= item.getVideos()){
               holder.setText(R.id.click,"已完成");
           }else {
               holder.setText(R.id.click, "去完成");
           }
        }else {//其他
            holder.setText(R.id.click,"去完成");
        }
    }
}
