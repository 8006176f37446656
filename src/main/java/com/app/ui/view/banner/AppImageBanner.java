/*
 * Ad banner for AppAdvertBean items that auto-scrolls and shows a page indicator. Each page
 * inflates include_banner_image_layout and loads the item's getBanner() value into its image with
 * Glide. The title view shows the current item's getTitle(). Scrolling pauses when the view is
 * detached from the window and resumes when it is attached again.
 */
package com.app.ui.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.bean.ad.AppAdvertBean;
import com.app.ui.view.banner.widget.Banner.BaseIndicatorBanner;
import com.app.utils.ViewFindUtils;
import com.balenc.nc.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * banner加载图片
 */
public class AppImageBanner extends BaseIndicatorBanner<AppAdvertBean, AppImageBanner> {
    public AppImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View onCreateItemView(int position) {
        // mDatas is indexed here without an emptiness check, so position must be a valid index
        // into the current list.
        View inflate = View.inflate(mContext, R.layout.include_banner_image_layout, null);

        ImageView imageView = ViewFindUtils.find(inflate, R.id.banner_img_id);

        Glide.with(imageView)
                .load(mDatas.get(position).getBanner())
                .into(imageView);
        return inflate;
    }

    @Override
    public void onTitleSlect(TextView tv, int position) {
        tv.setText(mDatas.get(position).getTitle());
        super.onTitleSlect(tv, position);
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
    public AppImageBanner setSource(List<AppAdvertBean> list) {
        // A one-item list turns off auto-scroll and touch and sets a very long period, so the
        // single page stays put. Null lists and other sizes pass through unchanged.
        if (list != null && list.size() == 1) {
            setAutoScrollEnable(false);
            setEnableTouch(false);
            setPeriod(10000000L);
        }
        return super.setSource(list);
    }
}
