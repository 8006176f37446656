/*
 * Shows the signed-in user's favourite videos as a two-column grid and opens the player for a
 * tapped item. initData starts the single load through emptyLayoutClick, which posts the stored
 * token and marks the view with state 3. The callback appends the returned list to the adapter and
 * switches to state 0, or to state 1 when nothing came back. Refresh and load-more are both off,
 * so that request and a tap on the empty layout are the only ways data arrives.
 */
package com.app.ui.fragment.video;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.app.bean.user.UserInfoRequest;
import com.app.bean.video.UserVideoListBean;
import com.app.bean.video.VideoListBean;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.activity.video.VideoFavePlayListActivity;
import com.app.ui.adapter.video.VideoFaveListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.ui.view.GridDividerItemDecoration;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.lzy.okgo.OkGo;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.io.Serializable;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 收藏视频
 */
public class VideoFaveListFragment extends RecyclerViewBaseRefreshFragment<VideoListBean.videoList> implements SuperBaseAdapter.SpanSizeLookup {
    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    protected void initView() {
        // The adapter and recycler view are set up here directly, without calling super.initView,
        // so every listener and layout choice for this list lives in this method.
        mSuperBaseAdapter = new VideoFaveListAdapter(getActivity());
        mRecyclerView = findView(R.id.view_holder);
        // With pull-to-refresh and load-more disabled, the list only changes when requestData runs
        // again.
        mRecyclerView.setRefreshEnabled(false);
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(0);
        mRecyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
        // The span lookup is this fragment, whose getSpanSize gives every item one of the two grid
        // columns set below.
        mSuperBaseAdapter.setSpanSizeLookup(this);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new GridDividerItemDecoration(getActivity(), 6));
        mRecyclerView.setAdapter(mSuperBaseAdapter);
        mSuperBaseAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void requestData() {
        UserInfoRequest userInfoRequest = new UserInfoRequest();
        // The stored token is sent as the user id.
        userInfoRequest.setUserid(SharedPreferencesUtil.getInstance().getToken());
        userInfoRequest.setSign();
        OkGo.post("https://app.example/App/Index/myVideoList")
                .tag(this)
                .upJson(Convert.toJson(userInfoRequest))
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        UserVideoListBean userVideoListBean = Convert.fromJson(s, UserVideoListBean.class);
                        // A null bean, a null body and an empty list all fall to state 1; only a
                        // non-empty body is added to the adapter.
                        if (userVideoListBean != null && userVideoListBean.getBody() != null && userVideoListBean.getBody().size() > 0) {
                            mSuperBaseAdapter.addData(userVideoListBean.getBody());
                            isVisableView(0);
                        } else {
                            isVisableView(1);
                        }
                    }
                });
    }

    @Override
    protected void emptyLayoutClick() {
        requestData();
        // State 3 is set right after the request is sent, and the callback later replaces it with
        // 0 or 1.
        isVisableView(3);
    }

    @Override
    public void onItemClick(View view, int i) {
        Intent intent = new Intent();
        // Passes the clicked index less one as the start position (i = 1 gives pos 0), together
        // with the whole adapter list cast to Serializable and type 1, so the player receives
        // every favourite and not just the tapped one.
        intent.putExtra("pos", i - 1);
        intent.putExtra("_data", (Serializable) mSuperBaseAdapter.getAllData());
        intent.putExtra("type", 1);
        startMyActivity(intent, VideoFavePlayListActivity.class);
        super.onItemClick(view, i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    public int getSpanSize(GridLayoutManager layoutManager, int i) {
        return 1;
    }
}
