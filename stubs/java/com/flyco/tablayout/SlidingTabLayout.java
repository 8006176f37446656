/* Stand-in for FlycoTabLayout's SlidingTabLayout (com.flyco.tablayout), not served here: a
 * horizontally scrolling row of tabs titled from a ViewPager's page titles. Tapping a tab shows
 * its page; the current page's tab is dark with a line under it and is scrolled into view.
 * It reads no XML attributes. */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private static final int SELECTED = 0xFF333333;
    private static final int UNSELECTED = 0xFF999999;
    private final LinearLayout mTabs;
    private final Paint mPaint = new Paint();
    private final float mDp;
    private ViewPager mViewPager;
    private int mCurrent;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDp = getResources().getDisplayMetrics().density;
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        mPaint.setColor(SELECTED);
        mTabs = new LinearLayout(context);
        addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager's current page titles. */
    public void notifyDataSetChanged() {
        mTabs.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        // A pager with no adapter gives an empty row here, where the library's setViewPager throws
        // IllegalStateException.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding((int) (12 * mDp), 0, (int) (12 * mDp), 0);
            final int page = i;
            tab.setOnClickListener(v -> mViewPager.setCurrentItem(page));
            mTabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        }
        mCurrent = mViewPager.getCurrentItem();
        showCurrent();
    }

    private void showCurrent() {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            ((TextView) mTabs.getChildAt(i)).setTextColor(i == mCurrent ? SELECTED : UNSELECTED);
        }
        View tab = mTabs.getChildAt(mCurrent);
        if (tab != null) {
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabs.getChildAt(mCurrent);
        if (tab != null) {
            float inset = 12 * mDp;
            canvas.drawRect(tab.getLeft() + inset, getHeight() - 2 * mDp, tab.getRight() - inset, getHeight(), mPaint);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrent = position;
        showCurrent();
    }

    /**
     * Left empty, so the underline jumps when a page is selected, where the library's indicator
     * slides along as a page is dragged.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
