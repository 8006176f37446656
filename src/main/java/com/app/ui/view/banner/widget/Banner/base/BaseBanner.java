/*
 * Builds its pager and bottom bar in code; subclasses supply the pages, the indicator and the
 * indicator marking. Call setSource first, then startScroll, which adds the indicator and the
 * adapter and arms the timer. goOnScroll and pauseScroll re-arm or cancel the single posted
 * runnable, and touch events call them around each gesture. The page-change listener keeps the
 * indicator and the title in step with the page shown, whether the timer or a swipe brought it
 * there.
 */
package com.app.ui.view.banner.widget.Banner.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A paging banner: one page per item (the subclass builds each page), a bottom bar with the
 * item's title and an indicator, and automatic paging every period seconds while there is more
 * than one item. Dragging pauses the automatic paging; tapping a page reports its position.
 * Views are built in code.
 */
public abstract class BaseBanner<E, T extends BaseBanner<E, T>> extends RelativeLayout {

    public interface OnItemClickL {
        void onItemClick(int position);
    }

    protected Context mContext;
    /**
     * Shared with subclasses, which read it to size their indicator and build pages. It is never
     * null after setSource.
     */
    protected List<E> mDatas = new ArrayList<>();

    private final ViewPager mViewPager;
    private final LinearLayout mBottomBar;
    private final TextView mTitle;
    private long mPeriod = 5;
    private boolean mAutoScrollEnable = true;
    private boolean mEnableTouch = true;
    /**
     * Set by startScroll and never cleared. Until then, goOnScroll and touch release cannot arm
     * paging before the pages exist.
     */
    private boolean mScrolling;
    private OnItemClickL mOnItemClickL;

    private final Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            // Wraps to page 0 after the last page: with 3 items, page 2 goes to page 0. It is only
            // posted while there are at least two items, so the modulo never sees zero.
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mDatas.size());
            // Reposts itself, so one post keeps paging until removeCallbacks. mPeriod is read on
            // every post, so a new period applies from the next change: 5 becomes 5000 ms.
            postDelayed(this, mPeriod * 1000);
        }
    };

    public BaseBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mViewPager = new ViewPager(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                // With touch disabled, both methods return false. Drags then never move the pager,
                // while taps still reach the page views.
                return mEnableTouch && super.onInterceptTouchEvent(ev);
            }

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return mEnableTouch && super.onTouchEvent(ev);
            }
        };
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mBottomBar = new LinearLayout(context);
        mBottomBar.setGravity(Gravity.CENTER_VERTICAL);
        mBottomBar.setPadding(20, 10, 20, 10);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setSingleLine();
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        // A weight of 1 with zero width lets the title take all the space the indicator leaves.
        // Long titles are cut with an ellipsis at the end.
        mBottomBar.addView(mTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mBottomBar, barParams);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentIndicator(position);
                onTitleSlect(mTitle, position);
            }
        });
    }

    /** Builds the page of the item at position. */
    public abstract View onCreateItemView(int position);

    /** Builds the indicator shown at the right of the bottom bar, after the pages exist. */
    protected abstract View onCreateIndicator();

    /** Marks the page at position in the indicator. */
    protected abstract void setCurrentIndicator(int position);

    /** Called when a page is shown; a subclass sets the title text before calling this. */
    public void onTitleSlect(TextView tv, int position) {
        // INVISIBLE rather than GONE keeps the title's space, so the bar height does not change
        // between titled and untitled items.
        tv.setVisibility(TextUtils.isEmpty(tv.getText()) ? INVISIBLE : VISIBLE);
    }

    /** Stores the items; startScroll() builds the pages. */
    @SuppressWarnings("unchecked")
    public T setSource(List<E> list) {
        // A null list becomes an empty one. A given list is kept, not copied, and the adapter
        // reads its size each time it asks.
        mDatas = list == null ? new ArrayList<E>() : list;
        return (T) this;
    }

    public E getItemPosition(int position) {
        return mDatas.get(position);
    }

    /** Period between automatic page changes, in seconds. */
    public void setPeriod(long period) {
        mPeriod = period;
    }

    public void setAutoScrollEnable(boolean autoScrollEnable) {
        mAutoScrollEnable = autoScrollEnable;
    }

    /** With touch disabled the pages cannot be swiped; taps still reach them. */
    public void setEnableTouch(boolean enableTouch) {
        mEnableTouch = enableTouch;
    }

    public void setOnItemClickL(OnItemClickL onItemClickL) {
        mOnItemClickL = onItemClickL;
    }

    /** Builds the pages and the indicator from the items, shows the first and starts paging. */
    public void startScroll() {
        // Child 0 is the title and child 1 is the indicator from an earlier start. A second
        // startScroll therefore replaces the indicator instead of stacking another one.
        if (mBottomBar.getChildCount() > 1) {
            mBottomBar.removeViewAt(1);
        }
        // Built before the adapter is set but after setSource, so the subclass sees the current
        // items.
        mBottomBar.addView(onCreateIndicator());
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // Each page captures its own position, so a tap reports the index of that page's
                // item.
                View item = onCreateItemView(position);
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickL != null) {
                            mOnItemClickL.onItemClick(position);
                        }
                    }
                });
                container.addView(item);
                return item;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The first page is marked here directly, because no page change has happened yet. With no
        // items, nothing is marked.
        if (mDatas.size() > 0) {
            setCurrentIndicator(0);
            onTitleSlect(mTitle, 0);
        }
        mScrolling = true;
        goOnScroll();
    }

    /** Resumes automatic paging after startScroll() when it is enabled and there are several items. */
    public void goOnScroll() {
        // Removing first guarantees at most one pending page change, however often this is called.
        removeCallbacks(mNextPage);
        if (mScrolling && mAutoScrollEnable && mDatas.size() > 1) {
            postDelayed(mNextPage, mPeriod * 1000);
        }
    }

    public void pauseScroll() {
        removeCallbacks(mNextPage);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Paging stops while a finger is down. It restarts a full period after the finger lifts or
        // the gesture is cancelled, so an automatic page change never lands in the middle of a
        // drag.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            pauseScroll();
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            goOnScroll();
        }
        return super.dispatchTouchEvent(ev);
    }
}
