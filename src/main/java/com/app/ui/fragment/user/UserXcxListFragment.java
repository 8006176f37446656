/*
 * Searchable list screen: num, date and sid go into every signed request along with the token,
 * mType and pageIndex, and the decoded body is handed to the base class's onSuccess. setSearch is
 * how callers outside the fragment change those values. initData and a tap on the empty layout
 * load with whatever values are current.
 */
package com.app.ui.fragment.user;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.bean.ErrorBean;
import com.app.bean.user.UserXcxBean;
import com.app.bean.user.UserXcxListBean;
import com.app.bean.user.XcxRequestBean;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.adapter.user.UserXcxListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.lzy.okgo.OkGo;

import okhttp3.Response;

public class UserXcxListFragment extends RecyclerViewBaseRefreshFragment<UserXcxListBean> {
    /**
     * The three values start empty and are sent unchanged until setSearch replaces them.
     */
    private String num = "";
    private String date = "";
    private String sid = "";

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

    public void setSearch(String num, String date, String sid) {
        this.num = num;
        this.date = date;
        this.sid = sid;
        // The fields are stored before onRefresh, so anything it triggers reads the new values;
        // state 3 and clearAll follow afterwards.
        onRefresh();
        isVisableView(3);
        mSuperBaseAdapter.clearAll();
    }

    @Override
    protected void requestData() {
        XcxRequestBean requestBean = new XcxRequestBean();
        requestBean.setUserid(SharedPreferencesUtil.getInstance().getToken());
        requestBean.setType(mType);
        // pageIndex and mType are inherited and read at the moment the request is built.
        requestBean.setPage(pageIndex);
        requestBean.setDate(date);
        requestBean.setNum(num);
        requestBean.setSid(sid);
        requestBean.setSign();
        String paramsString = Convert.toJson(requestBean);
        OkGo.post("https://api.example/App/Index/routeOrder")
                .tag(this)
                .upJson(paramsString)
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, okhttp3.Call call, Response response) {
                        try {
                            // An empty body or a body without the "code":"200" text sets state 1
                            // and returns, which skips the row-count check.
                            if (StringUtil.isEmptyString(s) || (!StringUtil.isEmptyString(s) && !s.contains("\"code\":\"200\""))) {
                                isVisableView(1);
                                return;
                            }
                            ErrorBean errorBean = Convert.fromJson(s, ErrorBean.class);
                            // Compares code with "200" directly rather than calling IsSuccess.
                            if (errorBean.code.equals("200")) {
                                UserXcxBean userXcxBean = Convert.fromJson(s, UserXcxBean.class);
                                UserXcxListFragment.this.onSuccess(userXcxBean.getBody(), call, response);
                            }
                        } catch (Exception e) {
                        }
                        // Swallowed exceptions still end here: no rows gives state 1, otherwise 0.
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
        mSuperBaseAdapter = new UserXcxListAdapter(getActivity());
        ((UserXcxListAdapter) mSuperBaseAdapter).setType(mType);
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
    }
}
