/*
 * Base for paged list screens built on a pull-to-refresh recycler view. Pulling down resets to
 * page one and pulling up moves to the next page, and both then call requestData. Results from the
 * network or the cache reach successData, which replaces or appends items and switches load-more
 * on or off; errors step the page counter back. isRefresh, pageIndex and pageSize are inherited,
 * and an adapter set after initView has run is not attached here.
 */
package com.app.ui.fragment;

import android.view.View;

import com.balenc.nc.R;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public abstract class RecyclerViewBaseRefreshFragment<T> extends BaseRefreshFragment<T> implements SuperRecyclerView.LoadingListener, SuperBaseAdapter.OnItemClickListener {

    protected SuperRecyclerView mRecyclerView;

    protected SuperBaseAdapter<T> mSuperBaseAdapter;

    protected int mType;

    /**
     * Set to true each time successData runs.
     */
    protected boolean isFirst;
    public void setmType(int mType) {
        this.mType = mType;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    @Override
    protected void initView() {
        // view_holder is also the content view that isVisableView shows and hides.
        mRecyclerView = findView(R.id.view_holder);
        if (mSuperBaseAdapter != null && mRecyclerView != null) {
            mRecyclerView.setAdapter(mSuperBaseAdapter);
            mSuperBaseAdapter.setOnItemClickListener(this);
        }
        if (mRecyclerView != null) {
            mRecyclerView.setRefreshEnabled(true);
            mRecyclerView.setLoadMoreEnabled(true);
            mRecyclerView.setLoadingListener(this);
            mRecyclerView.setRefreshProgressStyle(22);
            mRecyclerView.setLoadingMoreProgressStyle(0);
            mRecyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);

        }
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // Resets to page one; successData clears old items only while isRefresh is set.
        pageIndex = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        // Moves forward before the request; error() steps back, so a failed page is requested
        // again on the next pull.
        pageIndex++;
        requestData();
    }
    @Override
    public void onSuccess(List<T> response, Call call, okhttp3.Response response1) {
        // Items are bound before the base class closes the dialog.
        successData(response);
        super.onSuccess(response, call, response1);
    }


    @Override
    public void onCacheSuccess(List<T> data, Call call) {
        successData(data);
        super.onCacheSuccess(data, call);
    }


    public void onError(Call call, okhttp3.Response response1, Exception e) {
        // The page counter and the loaders are reset before the base class forwards the error to
        // the activity.
        error();
        super.onError(call, response1, e);

    }

    protected void successData(List<T> response) {
        isFirst = true;
        if (mRecyclerView == null) {
            return;
        }
        mRecyclerView.completeLoadMore();
        mRecyclerView.completeRefresh();
        // Only a refresh changes the empty state: 0 for a non-empty page, 1 for an empty or null
        // one.
        if (isRefresh) {
            if (response != null && response.size() > 0) {
                isVisableView(0);
            } else {
                isVisableView(1);
            }
        }
        if (response != null) {
            if (response.size() > 0) {
                if (isRefresh) {
                    mSuperBaseAdapter.clearAll();
                }
                isRefresh = true;

                // For example, with a pageSize of 20, a full page keeps load-more on. A page of 7
                // sets no-more, and also turns load-more off when the adapter holds fewer than 10
                // items, counted before the new page is added.
                if (response.size() < pageSize) {
                    mRecyclerView.setNoMore(true);
                    if (mSuperBaseAdapter.getItemCount() < 10)
                        mRecyclerView.setLoadMoreEnabled(false);
                } else {
                    mRecyclerView.setNoMore(false);
                    mRecyclerView.setLoadMoreEnabled(true);
                }
                mSuperBaseAdapter.addData(response);
            } else {
                // An empty page also ends paging; on a refresh it clears the list first.
                if (isRefresh)
                    mSuperBaseAdapter.clearAll();
                mRecyclerView.setNoMore(true);
                if (mSuperBaseAdapter.getItemCount() < 10)
                    mRecyclerView.setLoadMoreEnabled(false);
            }
        }
    }

    protected void error() {
        // Empty state 2 appears only when a refresh fails with nothing on screen; a failed
        // load-more keeps the current list.
        if (isRefresh&&mSuperBaseAdapter.getItemCount() == 0) {
            isVisableView(2);
        }
        // Undoes the increment from onLoadMore without going below 1: a failure on page 3 goes
        // back to 2, while page 1 stays 1.
        pageIndex = pageIndex == 1 ? pageIndex : pageIndex - 1;
        if (mRecyclerView != null) {
            mRecyclerView.completeLoadMore();
            mRecyclerView.completeRefresh();
        }
    }

    @Override
    public void setmSearchKey(String mSearchKey) {
        super.setmSearchKey(mSearchKey);
        // A new key re-arms the first load and resets paging, so the next visible lazy load runs
        // initData from page one.
        isFirstLoad = true;
        isRefresh = true;
        pageIndex = 1;
    }

    @Override
    public void initRequest() {
        // Requests the same way a tap on the empty layout does.
        emptyLayoutClick();
    }


    @Override
    public void onItemClick(View view, int position) {

    }
}
