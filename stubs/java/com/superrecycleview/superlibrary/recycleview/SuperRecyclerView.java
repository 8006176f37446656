/* Stand-in for SuperRecyclerView (com.superrecycleview), not served here: a RecyclerView that
 * shows a SuperBaseAdapter between a refresh row and a load-more row. Pulling down at the top
 * opens the refresh row; let go past its full height it starts a refresh (onRefresh) and stays open
 * until completeRefresh(). Coming to rest with the load-more row in sight starts onLoadMore(),
 * until completeLoadMore(); setNoMore(true) shows the end of the list instead. Both rows are
 * always there (the refresh row closed, the load-more row empty when switched off), so item
 * positions do not move when the switches change. */
package com.superrecycleview.superlibrary.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class SuperRecyclerView extends RecyclerView {
    private final LinearLayout mRefreshRow;
    private final ImageView mArrow;
    private final ProgressBar mRefreshProgress;
    private final TextView mRefreshText;
    private final TextView mLoadMoreRow;
    private final int mRefreshHeight;
    private SuperBaseAdapter<?> mAdapter;
    private LoadingListener mListener;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mNoMore;
    private int mPull;
    private float mLastY = -1;

    public SuperRecyclerView(Context context) {
        this(context, null);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        mRefreshHeight = (int) (56 * dp);
        mRefreshRow = new LinearLayout(context);
        mRefreshRow.setGravity(Gravity.CENTER);
        mRefreshRow.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mArrow = new ImageView(context);
        mRefreshProgress = new ProgressBar(context);
        mRefreshProgress.setVisibility(GONE);
        mRefreshText = new TextView(context);
        mRefreshText.setPadding((int) (8 * dp), 0, 0, 0);
        mRefreshRow.addView(mArrow);
        mRefreshRow.addView(mRefreshProgress, new LinearLayout.LayoutParams((int) (24 * dp), (int) (24 * dp)));
        mRefreshRow.addView(mRefreshText);
        mLoadMoreRow = new TextView(context);
        mLoadMoreRow.setGravity(Gravity.CENTER);
        mLoadMoreRow.setPadding(0, (int) (12 * dp), 0, (int) (12 * dp));
        mLoadMoreRow.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setPull(0);
        showLoadMore();
    }

    /** A SuperBaseAdapter is shown between the refresh row and the load-more row. */
    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof SuperBaseAdapter) {
            mAdapter = (SuperBaseAdapter<?>) adapter;
            adapter = mAdapter.wrap(mRefreshRow, mLoadMoreRow);
        }
        super.setAdapter(adapter);
        fitSpans();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        fitSpans();
    }

    private void fitSpans() {
        if (mAdapter != null && getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) getLayoutManager();
            manager.setSpanSizeLookup(mAdapter.spanSizes(manager));
        }
    }

    public void setLoadingListener(LoadingListener listener) {
        mListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
        showLoadMore();
    }

    public void setNoMore(boolean noMore) {
        mNoMore = noMore;
        showLoadMore();
    }

    public void completeRefresh() {
        mRefreshing = false;
        mArrow.setVisibility(VISIBLE);
        mRefreshProgress.setVisibility(GONE);
        setPull(0);
    }

    public void completeLoadMore() {
        mLoadingMore = false;
        showLoadMore();
    }

    public void setArrowImageView(int resId) {
        mArrow.setImageResource(resId);
    }

    /** Picks one of the library's animated indicators; the stand-in has one plain spinner. */
    public void setRefreshProgressStyle(int style) {
    }

    /** As setRefreshProgressStyle, for the load-more row, which shows text only. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    private void setPull(int height) {
        mPull = height;
        mRefreshRow.getLayoutParams().height = height;
        mRefreshRow.requestLayout();
        if (!mRefreshing) {
            boolean ready = height >= mRefreshHeight;
            mArrow.setRotation(ready ? 180 : 0);
            mRefreshText.setText(ready ? "释放立即刷新" : "下拉刷新");
        }
    }

    private void showLoadMore() {
        mLoadMoreRow.setVisibility(mLoadMoreEnabled ? VISIBLE : GONE);
        mLoadMoreRow.setText(mLoadingMore ? "正在加载..." : mNoMore ? "没有更多了" : "上拉加载更多");
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastY = e.getRawY();
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!mRefreshEnabled || mRefreshing) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float y = e.getRawY();
                float dy = mLastY < 0 ? 0 : y - mLastY;
                mLastY = y;
                if (!canScrollVertically(-1) && (dy > 0 || mPull > 0)) {
                    setPull(Math.max(0, mPull + (int) (dy / 2)));
                    if (mPull > 0) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (mPull >= mRefreshHeight) {
                    refresh();
                } else if (mPull > 0) {
                    setPull(0);
                }
                break;
            default:
                mLastY = e.getRawY();
        }
        return super.onTouchEvent(e);
    }

    private void refresh() {
        mRefreshing = true;
        mArrow.setVisibility(GONE);
        mRefreshProgress.setVisibility(VISIBLE);
        mRefreshText.setText("正在刷新...");
        setPull(mRefreshHeight);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mListener == null || !mLoadMoreEnabled || mNoMore || mLoadingMore || mRefreshing
                || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        if (((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() == getAdapter().getItemCount() - 1) {
            mLoadingMore = true;
            showLoadMore();
            mListener.onLoadMore();
        }
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
