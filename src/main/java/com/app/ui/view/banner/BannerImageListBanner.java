/*
 * Banner for DgListBean.DgListItem entries whose getBanner() holds a number rather than a URL.
 * Each page inflates include_banner_image_layout and loads that number into its image with Glide.
 * Scrolling pauses when the view is detached from the window and resumes when it is attached
 * again.
 */
package com.app.ui.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.app.bean.dg.DgListBean;
import com.app.ui.view.banner.widget.Banner.BaseIndicatorBanner;
import com.app.utils.ViewFindUtils;
import com.balenc.nc.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * banner加载图片
 */
public class BannerImageListBanner extends BaseIndicatorBanner<DgListBean.DgListItem, BannerImageListBanner> {
    public BannerImageListBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View onCreateItemView(int position) {
        View inflate = View.inflate(mContext, R.layout.include_banner_image_layout, null);

        ImageView imageView = ViewFindUtils.find(inflate, R.id.banner_img_id);
        if (mDatas.size()> 0){
            // getBanner() is parsed with Integer.valueOf, and Glide loads an Integer as an Android
            // resource ID. A non-numeric string throws NumberFormatException, and null makes
            // valueOf fail as well.
            Glide.with(imageView)
                    .load(Integer.valueOf(mDatas.get(position).getBanner()))
                    .into(imageView);
        }
        return inflate;
    }

    @Override
    protected void onDetachedFromWindow() {
        pauseScroll();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        goOnScroll();
        super.onAttachedToWindow();
    }

    @Override
    public BannerImageListBanner setSource(List<DgListBean.DgListItem> list) {
        // A single-item list disables auto-scroll and touch and sets a very long period, so that
        // one page stays fixed.
        if (list != null && list.size() == 1) {
            setAutoScrollEnable(false);
            setEnableTouch(false);
            setPeriod(10000000L);
        }
        return super.setSource(list);
    }
}
