/*
 * Shows a single, unpaged list: one JSON post with the user token returns a bean whose body goes
 * straight to the base refresh fragment. Pull-to-refresh and load-more are turned off, so a
 * request starts only from initData or a tap on the empty layout. Both of these set view state 3
 * first.
 */
package com.app.ui.fragment.zzj;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.bean.user.UserInfoRequest;
import com.app.bean.zzj.ZzjSyListBean;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.adapter.zzj.ZzjSyListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class ZzjSyListFragment extends RecyclerViewBaseRefreshFragment<ZzjSyListBean.ZzjSyListBody> {

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    protected void emptyLayoutClick() {
        isVisableView(3);
        requestData();
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter = new ZzjSyListAdapter(getActivity());
        super.initView();
        // These are set after super.initView(), so they are the last word on the recycler's
        // refresh and load-more switches.
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setRefreshEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void requestData() {
        String tUrl = "https://app.example/App/Index/honor";
        // No page number is sent; the request carries only the user id and the signature.
        UserInfoRequest req = new UserInfoRequest();
        req.setUserid(SharedPreferencesUtil.getInstance().getToken());
        req.setSign();
        OkGo.post(tUrl)
                .tag(this)
                .upJson(Convert.toJson(req))
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ZzjSyListBean bean = Convert.fromJson(s, ZzjSyListBean.class);
                        // A null bean leaves the list untouched, and no view state is changed on
                        // that path.
                        if (bean != null) {
                            ZzjSyListFragment.this.onSuccess(bean.getBody(), call, response);
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // HTTP errors are passed to the base fragment's onError.
                        ZzjSyListFragment.this.onError(call, response, e);
                    }
                });
    }
}
