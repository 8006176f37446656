/*
 * Blocks every drag on the pager but leaves the pages' content touchable. Pages change only when
 * code calls setCurrentItem, and then without animation.
 */
package com.app.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that ignores swipes: pages change only through setCurrentItem (the bottom tabs).
 * Touches still reach the pages' own views.
 */
public class NoScrollViewPager extends ViewPager {
    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting lets each touch pass down to the page's child views, so their taps
        // still work.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consuming no touch means a drag that reaches the pager itself is ignored.
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // No swipe means no scroll to animate: jump straight to the page.
        super.setCurrentItem(item, false);
    }
}
