/*
 * Order list screen that posts a signed request with the list type, the current page and the
 * stored token, then hands the decoded rows to the base class's onSuccess. initData and a tap on
 * the empty layout both set state 3 and send the request. The callback then picks state 1 or 0
 * from whether the adapter ends up holding any rows. mType and pageIndex are inherited, so type
 * and paging are decided before requestData is called.
 */
package com.app.ui.fragment.user;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.bean.ErrorBean;
import com.app.bean.order.OrderListBean;
import com.app.bean.order.OrderRequest;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.adapter.user.UserOrderListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.lzy.okgo.OkGo;

import okhttp3.Response;

/**
 * 订单列表
 */

public class UserOrderListFragment extends RecyclerViewBaseRefreshFragment<OrderListBean.OrderListItem> {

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
    protected void requestData() {
        OrderRequest orderRequest = new OrderRequest();
        orderRequest.setType(mType);
        orderRequest.setPage(pageIndex);
        orderRequest.setUserid(SharedPreferencesUtil.getInstance().getToken());
        orderRequest.setSign();
        OkGo.post("https://api.example/App/Index/pddOrder")
                .tag(this)
                .upJson(Convert.toJson(orderRequest))
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, okhttp3.Call call, Response response) {
                        try {
                            // A raw text check runs before parsing. An empty body, or one without
                            // the exact "code":"200" text (for example "code":"500", or an
                            // unquoted 200), sets state 1 and returns, which skips the row-count
                            // check below.
                            if (StringUtil.isEmptyString(s) || (!StringUtil.isEmptyString(s) && !s.contains("\"code\":\"200\""))) {
                                isVisableView(1);
                                return;
                            }
                            ErrorBean errorBean = Convert.fromJson(s, ErrorBean.class);
                            if (errorBean.IsSuccess()) {
                                OrderListBean bean = Convert.fromJson(s, OrderListBean.class);
                                UserOrderListFragment.this.onSuccess(bean.getBody(), call, response);
                            }
                        } catch (Exception e) {
                        }
                        // The empty catch swallows parse errors, so every reply that passes the
                        // text check reaches this point: no rows gives state 1, otherwise 0.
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
        mSuperBaseAdapter = new UserOrderListAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }
}
