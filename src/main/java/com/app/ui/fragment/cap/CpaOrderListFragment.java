/*
 * Lists the user's CPA orders page by page in a vertical list, sending the stored token as the
 * user id and the current pageIndex. Loading starts from initData through emptyLayoutClick.
 * Responses must contain "code":"200", then are parsed into ErrorBean for the success flag and
 * into CpaOrderListItem, whose body goes to the inherited onSuccess. Tapping one of four image
 * views in an order opens a preview of that order's comma-separated picture list, starting at the
 * matching index.
 */
package com.app.ui.fragment.cap;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.bean.ErrorBean;
import com.app.bean.cpa.CpaOrderListItem;
import com.app.bean.cpa.CpaOrderRequest;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.adapter.cap.CpaOrderListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.lzy.okgo.OkGo;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class CpaOrderListFragment extends RecyclerViewBaseRefreshFragment<CpaOrderListItem.CpaOrderList>
        implements SuperBaseAdapter.OnRecyclerViewItemChildClickListener {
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
        // Sends the request first, then switches the view to state 3; unlike the other lists, it
        // never calls the base emptyLayoutClick.
        requestData();
        isVisableView(3);
    }

    @Override
    protected void initView() {
        // The adapter is assigned before super.initView runs, and the linear layout manager set
        // afterwards is the one the list ends up using.
        mSuperBaseAdapter = new CpaOrderListAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSuperBaseAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void requestData() {
        CpaOrderRequest request = new CpaOrderRequest();
        // The stored token, not a separate id, fills the userid field of the request.
        request.setUserid(SharedPreferencesUtil.getInstance().getToken());
        request.setPage(pageIndex);
        request.setSign();
        OkGo.post("https://shop-api.example/App/Index/cpaOrder").tag(this).upJson(Convert.toJson(request))
                .execute(new StringResponeListener() {

                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        try {
                            // A missing or non-200 body calls error() and returns before the size
                            // check, so the view state is left to error().
                            if (StringUtil.isEmptyString(result) || (!StringUtil.isEmptyString(result) && !result.contains("\"code\":\"200\""))) {
                                error();
                                return;
                            }
                            ErrorBean errorBean = Convert.fromJson(result, ErrorBean.class);
                            if (errorBean.IsSuccess()) {
                                CpaOrderListItem listItem = Convert.fromJson(result, CpaOrderListItem.class);
                                CpaOrderListFragment.this.onSuccess(listItem.getBody(), call, response);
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
    public void onItemChildClick(SuperBaseAdapter superRecyclerBaseAdapter, View convertView, int position) {

        // Only the four image views react; clicks on any other child view are ignored.
        if (convertView.getId() == R.id.img1 || convertView.getId() == R.id.img2
                || convertView.getId() == R.id.img3 || convertView.getId() == R.id.img4) {
            // Maps the tapped view to a start index for the preview, so img3 starts at index 2.
            int index = 0;
            if (convertView.getId() == R.id.img1) {
                index = 0;
            } else if (convertView.getId() == R.id.img2) {
                index = 1;
            } else if (convertView.getId() == R.id.img3) {
                index = 2;
            } else if (convertView.getId() == R.id.img4) {
                index = 3;
            }
            // Pics is one comma-separated string: "a.jpg,b.jpg" becomes two entries, a value
            // without commas becomes a single entry, and an empty value ends the tap with no
            // preview.
            String picsTemp = mSuperBaseAdapter.getAllData(position).getPics();
            if (StringUtil.isEmptyString(picsTemp))
                return;
            ArrayList<String> picList = new ArrayList<>();
            if (picsTemp.contains(",")) {
                for (String tmp : picsTemp.split(","))
                    picList.add(tmp);
            } else
                picList.add(picsTemp);
            ((BaseActivity) getActivity()).imagePreview(picList, index);
        }
    }
}
