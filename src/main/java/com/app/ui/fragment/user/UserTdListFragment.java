/*
 * List screen whose rows are UserInfoBean entries. It posts a signed request with the token,
 * getmRequestType() and the page number as text, and on success passes body.list to the base
 * class's onSuccess. On a refresh it also pushes two counts from the reply into the host
 * activity's title. State 3 is set before each initial request, and the callback picks state 1 or
 * 0 from the row count.
 */
package com.app.ui.fragment.user;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.bean.ErrorBean;
import com.app.bean.td.TdListBean;
import com.app.bean.td.TdRequestBean;
import com.app.bean.user.respone.UserInfoBean;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.activity.user.UserTdActivity;
import com.app.ui.adapter.user.UserTdListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.lzy.okgo.OkGo;

import okhttp3.Response;

public class UserTdListFragment extends RecyclerViewBaseRefreshFragment<UserInfoBean> {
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
    protected void requestData() {
        TdRequestBean requestBean = new TdRequestBean();
        requestBean.setUserid(SharedPreferencesUtil.getInstance().getToken());
        // The type comes from getmRequestType(), not from mType as in the order and search lists.
        requestBean.setType(getmRequestType());
        // The page is sent as text: pageIndex 2 becomes "2".
        requestBean.setPage(pageIndex + "");
        requestBean.setSign();
        String paramsString = Convert.toJson(requestBean);
        OkGo.post("https://api.example/App/Index/teams")
                .tag(this)
                .upJson(paramsString)
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, okhttp3.Call call, Response response) {
                        try {
                            if (StringUtil.isEmptyString(s) || (!StringUtil.isEmptyString(s) && !s.contains("\"code\":\"200\""))) {
                                isVisableView(1);
                                return;
                            }
                            ErrorBean errorBean = Convert.fromJson(s, ErrorBean.class);
                            // Success is judged by comparing code with "200" directly instead of
                            // calling IsSuccess.
                            if (errorBean.code.equals("200")) {
                                TdListBean tdListBean = Convert.fromJson(s, TdListBean.class);
                                // Only on a refresh do count1 and count2 go to
                                // UserTdActivity.setTitle. The cast assumes that host; any other
                                // activity throws inside the try, and the rows are then dropped
                                // too, because onSuccess below is never reached.
                                if (isRefresh)
                                    ((UserTdActivity) getActivity()).setTitle(tdListBean.getBody().getCount1(), tdListBean.getBody().getCount2());
                                UserTdListFragment.this.onSuccess(tdListBean.getBody().getList(), call, response);
                            }
                        } catch (Exception e) {
                        }
                        // This line is reached after the catch as well, so a failed parse or cast
                        // still ends in state 1 or 0.
                        if (mSuperBaseAdapter.getAllData().size() == 0) {
                            isVisableView(1);
                        } else {
                            isVisableView(0);
                        }
                    }
                });
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter = new UserTdListAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
    }
}
