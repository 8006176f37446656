/*
 * Banner for BannerListBean items: each page inflates include_banner_image_layout and loads the
 * item's getIcon() value into its image with Glide. Auto-scroll pauses when the view is detached
 * from the window and resumes when it is attached again.
 */
package com.app.ui.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.app.bean.banner.BannerListBean;
import com.app.ui.view.banner.widget.Banner.BaseIndicatorBanner;
import com.app.utils.ViewFindUtils;
import com.balenc.nc.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * banner加载图片
 */
public class BannerListBanner extends BaseIndicatorBanner<BannerListBean, BannerListBanner> {
    public BannerListBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View onCreateItemView(int position) {
        View inflate = View.inflate(mContext, R.layout.include_banner_image_layout, null);

        ImageView imageView = ViewFindUtils.find(inflate, R.id.banner_img_id);
        // An empty list leaves the image unloaded rather than indexing into mDatas.
        if (mDatas.size()> 0) {
            Glide.with(imageView)
                    .load(mDatas.get(position).getIcon())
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
    public BannerListBanner setSource(List<BannerListBean> list) {
        // Exactly one item switches off auto-scroll and touch and sets a very long period so the
        // lone page does not move. Any other list, including null, passes straight to the base
        // class.
        if (list != null && list.size() == 1) {
            setAutoScrollEnable(false);
            setEnableTouch(false);
            setPeriod(10000000L);
        }
        return super.setSource(list);
    }
}
