/*
 * Shows a three-column grid of CPA entries for the category in mRequestType, fetched in a single
 * request without a page number. initView sets up the recycler itself and disables both
 * pull-to-refresh and load-more. Loading starts in initData through emptyLayoutClick and runs
 * again on every onResume through onRefresh. A tap opens the entry's detail screen unless the
 * entry's isroute is 1 and the stored WeChat auth flag is "0", in which case a toast asks the user
 * to sign in and authorize WeChat first.
 */
package com.app.ui.fragment.cap;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.app.bean.ErrorBean;
import com.app.bean.cpa.CpaListBean;
import com.app.bean.cpa.CpaListReqeust;
import com.app.bean.cpa.CpaListRespone;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.activity.cpa.CpaDetailActivity;
import com.app.ui.adapter.cap.CapListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.DebugUntil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.lzy.okgo.OkGo;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import okhttp3.Call;
import okhttp3.Response;

public class CpaListFragment extends RecyclerViewBaseRefreshFragment<CpaListBean> implements SuperBaseAdapter.SpanSizeLookup {
    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter = new CapListAdapter(getActivity());
        mRecyclerView = findView(R.id.view_holder);
        // Both gestures are off, so the list only reloads through emptyLayoutClick and onResume.
        mRecyclerView.setRefreshEnabled(false);
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(0);
        mRecyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
        mSuperBaseAdapter.setSpanSizeLookup(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mSuperBaseAdapter);
        mSuperBaseAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    protected void emptyLayoutClick() {
        // The request is sent before the view switches to state 3, and the base emptyLayoutClick
        // still runs afterwards.
        requestData();
        isVisableView(3);
        super.emptyLayoutClick();
    }

    @Override
    protected void requestData() {
        CpaListReqeust bean = new CpaListReqeust();
        bean.setCpid(mRequestType);
        bean.setSign();
        OkGo.post("https://shop-api.example/App/Index/cpaList").tag(this).upJson(Convert.toJson(bean)).execute(new StringResponeListener() {

            @Override
            public void onSuccess(String result, Call call, Response response) {
                try {
                    // A parse exception is swallowed silently; the size check below then sets the
                    // view state from whatever the adapter already holds.
                    ErrorBean errorBean = Convert.fromJson(result, ErrorBean.class);
                    if (errorBean.IsSuccess()) {
                        CpaListRespone listBean = Convert.fromJson(result, CpaListRespone.class);
                        CpaListFragment.this.onSuccess(listBean.getBody(), call, response);
                    }
                } catch (Exception e) {
                }
                if (mSuperBaseAdapter.getAllData().size() > 0) {
                    isVisableView(0);
                } else {
                    isVisableView(1);
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // equals(1) compares against an Integer, so only an Integer isroute of 1 matches; both
        // isroute and the auth flag must be non-null here.
        if (mSuperBaseAdapter.getAllData(position).getIsroute().equals(1) && SharedPreferencesUtil.getInstance().getUserwechat_auth().equals("0")) {
            DebugUntil.createInstance().toastStr("请先去签到，并且微信授权！");
        } else {
            Intent intent = new Intent();
            intent.putExtra("cid", mSuperBaseAdapter.getAllData(position).getId());
            startMyActivity(intent, CpaDetailActivity.class);
            super.onItemClick(view, position);
        }
    }

    @Override
    public void onResume() {
        // onRefresh runs before super.onResume, so the list reloads each time the fragment comes
        // back to the foreground, including right after initData's request.
        onRefresh();
        super.onResume();
    }

    @Override
    public int getSpanSize(GridLayoutManager layoutManager, int position) {
        return 1;
    }
}
