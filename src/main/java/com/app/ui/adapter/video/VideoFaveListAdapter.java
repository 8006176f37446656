/*
 * Binds favourite-video entries into a SuperBaseAdapter list. Every row uses one fixed item
 * layout, and binding only resizes the cover view; no item fields are written to the row here.
 */
package com.app.ui.adapter.video;

import android.content.Context;
import android.view.ViewGroup;

import com.app.bean.video.VideoListBean;
import com.app.utils.AppConfig;
import com.balenc.nc.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class VideoFaveListAdapter extends SuperBaseAdapter<VideoListBean.videoList> {
    public VideoFaveListAdapter(Context context) {
        super(context);
    }
    @Override
    protected void convert(BaseViewHolder holder, VideoListBean.videoList body, int position) {
        ViewGroup.LayoutParams lp = holder.getView(R.id.face_id).getLayoutParams();
        // Sizes the cover for a half-screen-wide cell at a 3:4 width-to-height ratio. The integer
        // math runs left to right, so a 1080-pixel screen gives 540, then 2160, then 720.
        lp.height = AppConfig.getScreenWidth() / 2 * 4 / 3;
    }
    @Override
    protected int getItemViewLayoutId(int position, VideoListBean.videoList item) {
        return R.layout.video_fav_list_item_layout;
    }
}
