/*
 * Links its layout children to the pager's pages by index. A tap moves the pager without
 * animation, marks the tab and calls the listener. A page change made elsewhere only marks the
 * tab, so the listener hears of user taps alone.
 */
package com.app.ui.view.buttombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * The bottom tab bar. Its children (from the layout) are the tabs, in page order; the selected tab
 * is marked with setSelected(true), so the tabs show it through their state drawables and colours.
 * Tapping a tab shows its page and tells the listener.
 */
public class AlphaTabsIndicator extends LinearLayout {
    private ViewPager mViewPager;
    private OnTabChangedListner mListener;

    public AlphaTabsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binds the tabs present now (call after removing any tab) to the pages of the pager: tab i
     * shows page i.
     */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Tabs are bound by their index at call time. Tabs added later get no click handler, and a
        // removed tab would shift the indices of the tabs after it.
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(index, false);
                    select(index);
                    if (mListener != null) {
                        mListener.onTabSelected(index);
                    }
                }
            });
        }
        // Keeps the marked tab right when code, rather than a tap, changes the page. Each call
        // adds one more such listener.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Marks the tab of the page already shown, for example tab 0 on a fresh pager.
        select(viewPager.getCurrentItem());
    }

    public void setOnTabChangedListner(OnTabChangedListner listener) {
        mListener = listener;
    }

    public View getTabView(int position) {
        return getChildAt(position);
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Exactly one tab ends up selected while position is a valid index; an out-of-range
            // position clears them all.
            getChildAt(i).setSelected(i == position);
        }
    }
}
