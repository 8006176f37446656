/*
 * Supplies the base banner's indicator hooks. When the banner starts, it builds one white round
 * dot per item. On each page change, the dot at that position is drawn opaque and the others are
 * faded.
 */
package com.app.ui.view.banner.widget.Banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.app.ui.view.banner.widget.Banner.base.BaseBanner;

/**
 * A banner whose indicator is a row of dots, one per item, the current one opaque. With a single
 * item no dots are shown.
 */
public abstract class BaseIndicatorBanner<E, T extends BaseIndicatorBanner<E, T>> extends BaseBanner<E, T> {
    private LinearLayout mDots;

    public BaseIndicatorBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateIndicator() {
        mDots = new LinearLayout(mContext);
        // Each dot is 6 dp on a side, with a 6 dp gap before it; at density 2 both come to 12 px.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        // The size check sits in the loop condition, so one item, or none, leaves the row empty.
        // The page-change marking then has no dots to touch.
        for (int i = 0; mDatas.size() > 1 && i < mDatas.size(); i++) {
            View dot = new View(mContext);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.WHITE);
            dot.setBackground(circle);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size;
            mDots.addView(dot, params);
        }
        return mDots;
    }

    @Override
    protected void setCurrentIndicator(int position) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            // Unselected dots stay at 40 percent opacity. A position past the last dot leaves
            // every dot faded.
            mDots.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
        }
    }
}
