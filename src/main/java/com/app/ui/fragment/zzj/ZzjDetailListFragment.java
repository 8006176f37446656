/*
 * Shows a paged list topped by a summary header. Each request posts the user token and the current
 * page as JSON. On a success flag it fills the header with six summary figures and hands the
 * body's list to the base refresh fragment. Both initData and a tap on the empty layout go through
 * emptyLayoutClick, which sets view state 3 and then requests.
 */
package com.app.ui.fragment.zzj;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.bean.ErrorBean;
import com.app.bean.zzj.ZzjDetailBodyBean;
import com.app.bean.zzj.ZzjDetailListBean;
import com.app.bean.zzj.ZzjDetailRequest;
import com.app.bean.zzj.ZzjDetailRespone;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.adapter.zzj.ZzjDetailListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class ZzjDetailListFragment extends RecyclerViewBaseRefreshFragment<ZzjDetailListBean> {

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        // The adapter is created before super.initView(), so it already exists when the base setup
        // runs.
        mSuperBaseAdapter = new ZzjDetailListAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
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

    private void addHeadview(ZzjDetailBodyBean bean) {
        View headview = LayoutInflater.from(getActivity()).inflate(R.layout.zzj_detail_head_layout, null);
        // Every reply, including later pages, rebuilds the header, and removing existing headers
        // first keeps exactly one.
        mSuperBaseAdapter.removeAllHeaderView();
        mSuperBaseAdapter.addHeaderView(headview);
        ((TextView) headview.findViewById(R.id.left_txt_id)).setText(bean.getYesday_money());
        ((TextView) headview.findViewById(R.id.right_txt_id)).setText(bean.getMy_money());
        ((TextView) headview.findViewById(R.id.right1_txt_id)).setText(bean.getTotal_money());

        ((TextView) headview.findViewById(R.id.txt1_id)).setText(bean.getAll_nums());
        ((TextView) headview.findViewById(R.id.txt2_id)).setText(bean.getToday_nums());
        ((TextView) headview.findViewById(R.id.txt3_id)).setText(bean.getWait_nums());
    }

    @Override
    protected void requestData() {
        String tUrl = "https://app.example/App/Index/chickenInfo";
        ZzjDetailRequest req = new ZzjDetailRequest();
        req.setUserid(SharedPreferencesUtil.getInstance().getToken());
        // pageIndex is inherited from the base fragment, so this one method serves the first page
        // and every later page.
        req.setPage(pageIndex);
        req.setSign();
        OkGo.post(tUrl)
                .tag(this)
                .upJson(Convert.toJson(req))
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            // The reply is parsed twice: first as ErrorBean only to read the
                            // success flag, then as the full response once that flag is set.
                            ErrorBean bean = Convert.fromJson(s, ErrorBean.class);
                            if (bean.IsSuccess()) {
                                ZzjDetailRespone respone = Convert.fromJson(s, ZzjDetailRespone.class);
                                addHeadview(respone.getBody());
                                // This call is qualified with the outer class because the listener
                                // has its own onSuccess; it hands the list to the fragment's
                                // inherited handler.
                                ZzjDetailListFragment.this.onSuccess(respone.getBody().getList(), call, response);
                            } else {
                                error();
                            }
                        } catch (Exception e) {
                        }
                        // This runs after every HTTP success, whatever the parsing did: state 0
                        // when the adapter holds any item, otherwise state 1.
                        if (mSuperBaseAdapter.getItemCount() > 0) {
                            isVisableView(0);
                        } else {
                            isVisableView(1);
                        }

                    }
                });
    }
}
