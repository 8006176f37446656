/*
 * Shows a one-column list fetched with the stored token and current page, and opens a share dialog
 * for an item when one of its child views is tapped. initData runs emptyLayoutClick, which sends
 * the request and sets view state 3. The callback parses the reply, hands the body to the base
 * class's onSuccess, and then sets state 0 or 1 from the adapter's item count. Refresh and
 * load-more are switched off after the base setup, so only that first call and a tap on the empty
 * layout load data.
 */
package com.app.ui.fragment.ydz;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.bean.ErrorBean;
import com.app.bean.ydz.YzdListBean;
import com.app.bean.zzj.ZzjDetailRequest;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.adapter.ydz.YdzListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.ui.shared.CustomSharedDialog;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.lzy.okgo.OkGo;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import okhttp3.Call;
import okhttp3.Response;

public class YdzListFragment extends RecyclerViewBaseRefreshFragment<YzdListBean.body>
        implements SuperBaseAdapter.OnRecyclerViewItemChildClickListener {
    /**
     * Created on the first share and reused for every later item.
     */
    private CustomSharedDialog mCustomSharedDialog;

    @Override
    protected void initView() {
        mSuperBaseAdapter = new YdzListAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setRefreshEnabled(false);
        // Taps on a row's child views, not whole-row taps, are routed to onItemChildClick.
        mSuperBaseAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    protected void emptyLayoutClick() {
        requestData();

        isVisableView(3);
    }

    @Override
    protected void requestData() {
        ZzjDetailRequest request = new ZzjDetailRequest();
        request.setUserid(SharedPreferencesUtil.getInstance().getToken());
        request.setPage(pageIndex);
        request.setSign();
        OkGo.post("https://app.example/App/Index/newsList")
                .tag(this)
                .upJson(Convert.toJson(request))
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            // Parse failures, including a null or malformed reply, land in the
                            // empty catch, so the visibility line always runs.
                            if (Convert.fromJson(s, ErrorBean.class).IsSuccess()) {
                                YzdListBean bean = Convert.fromJson(s, YzdListBean.class)  ;
                                YdzListFragment.this.onSuccess(bean.getBody(), call, response);
                            }
                        } catch (Exception e) {
                        }
                        // State 0 is shown whenever the adapter holds anything, even if this reply
                        // failed; otherwise state 1.
                        isVisableView(mSuperBaseAdapter.getItemCount() > 0 ? 0 : 1);
                    }
                });
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int i) {
        // Any child tap on a row shares that row, using its title, desc, pic and shareUrl.
        YzdListBean.body itemBean = mSuperBaseAdapter.getAllData(i);
        String title = itemBean.getTitle();
        String desc = itemBean.getDesc();
        String imagePath = itemBean.getPic();
        String webUrl = itemBean.getShareUrl();
        showSharedDialog(title, desc, imagePath, webUrl);
    }

    private void showSharedDialog(String title, String content, String imagePath, String webUrl) {
        // The dialog is created lazily and then kept.
        if (mCustomSharedDialog == null) {
            mCustomSharedDialog = new CustomSharedDialog();
        }
        // A tap while the dialog is already showing is ignored, so it is never shown twice and
        // keeps the first item's content.
        if (mCustomSharedDialog.isVisible()) {
            return;
        }
        mCustomSharedDialog.setVisableType(1);
        mCustomSharedDialog.setTitle(title);
        mCustomSharedDialog.setContent(content);
        mCustomSharedDialog.setmImagePath(imagePath);
        mCustomSharedDialog.setUrl(webUrl);
        // It is shown through the child fragment manager under the tag "shared", which ties it to
        // this fragment.
        mCustomSharedDialog.show(getChildFragmentManager(), "shared");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }
}
