/*
 * History list screen: each load posts a signed request with the stored token and pageIndex,
 * decodes the reply into UserQbHistoryListBean and passes its body to the base class's onSuccess.
 * Unlike its sibling lists it sends no type, and its requests are tagged with a fixed string
 * rather than the fragment instance.
 */
package com.app.ui.fragment.user;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.bean.ErrorBean;
import com.app.bean.qb.UserQbHistoryListBean;
import com.app.bean.qb.UserTxHisRequest;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.adapter.user.UserQbHistortListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.lzy.okgo.OkGo;

import okhttp3.Response;

public class UserQbHistoryListFragment extends RecyclerViewBaseRefreshFragment<UserQbHistoryListBean.UserQbHistoryLisy> {

    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void emptyLayoutClick() {
        isVisableView(3);
        requestData();
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter = new UserQbHistortListAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    @Override
    protected void requestData() {
        UserTxHisRequest userTxHisRequest = new UserTxHisRequest();
        userTxHisRequest.setUserid(SharedPreferencesUtil.getInstance().getToken());
        // pageIndex is read when the request is built, so whatever value the base class holds at
        // that moment decides which page is fetched.
        userTxHisRequest.setPage(pageIndex);
        userTxHisRequest.setSign();
        OkGo.post("https://api.example/App/Index/withdrawList")
                .tag("withdrawList")
                .upJson(Convert.toJson(userTxHisRequest))
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, okhttp3.Call call, Response response) {
                        try {
                            // Both indicators are stopped first, before any early return, so they
                            // stop even when the text check below rejects the reply.
                            mRecyclerView.completeLoadMore();
                            mRecyclerView.completeRefresh();
                            // An empty body or a body without the "code":"200" text means state 1
                            // and an immediate return.
                            if (StringUtil.isEmptyString(s) || (!StringUtil.isEmptyString(s) && !s.contains("\"code\":\"200\""))) {
                                isVisableView(1);
                                return;
                            }
                            ErrorBean errorBean = Convert.fromJson(s, ErrorBean.class);
                            if (errorBean.IsSuccess()) {
                                UserQbHistoryListBean historyListBean = Convert.fromJson(s, UserQbHistoryListBean.class);
                                UserQbHistoryListFragment.this.onSuccess(historyListBean.getBody(), call, response);
                            }
                        } catch (Exception e) {
                        }
                        // Counts with getItemCount rather than getAllData().size(); zero gives
                        // state 1, anything else 0.
                        if (mSuperBaseAdapter.getItemCount() == 0) {
                            isVisableView(1);
                        } else {
                            isVisableView(0);
                        }
                    }
                });
    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
    }
}
