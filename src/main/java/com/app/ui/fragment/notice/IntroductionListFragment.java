/*
 * Loads one page of items, chosen by the fragment's request type, into a NoticeListAdapter, and
 * opens NoticeDetailActivity for a tapped item. Loading starts in initData through
 * emptyLayoutClick, which shows view state 3 before posting. The reply either goes to the base
 * onSuccess or switches the screen to state 1 or 0.
 */
package com.app.ui.fragment.notice;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.bean.ErrorBean;
import com.app.bean.file.FileParamBean;
import com.app.bean.notice.NoticeListBean;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.activity.notice.NoticeDetailActivity;
import com.app.ui.adapter.notice.NoticeListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.StringUtil;
import com.balenc.nc.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

public class IntroductionListFragment extends RecyclerViewBaseRefreshFragment<NoticeListBean.NoticeList> {

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    protected void initView() {
        // The adapter is assigned before super.initView runs, so the base setup already has it.
        mSuperBaseAdapter =new NoticeListAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Paging and pull-to-refresh are both off, so the list is reloaded only through
        // emptyLayoutClick.
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setRefreshEnabled(false);
    }

    @Override
    protected void emptyLayoutClick() {
        isVisableView(3);
        requestData();
    }

    @Override
    protected void requestData() {
        FileParamBean bean = new FileParamBean();
        // The type comes from the base class's request type, so one fragment class can show
        // different sets of items.
        bean.setType(getmRequestType());
        bean.setSign();
        PostRequest postRequest = OkGo.post("https://api.example/App/Index/attack").tag("this").upJson(Convert.toJson(bean));
        postRequest.execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    // The raw text must contain "code":"200" before any parsing; an empty body or
                    // one without that marker goes straight to state 1.
                    if (StringUtil.isEmptyString(s) || !StringUtil.isEmptyString(s) && !s.contains("\"code\":\"200\"")) {
                        isVisableView(1);
                        return;
                    }
                    final ErrorBean errorBean = Convert.fromJson(s, ErrorBean.class);
                    if (errorBean.IsSuccess()) {
                        // The same text is parsed a second time as the list bean; a null result
                        // still reaches the base onSuccess, with null data.
                        final NoticeListBean noticeListBean = Convert.fromJson(s, NoticeListBean.class);
                        if (noticeListBean != null) {
                            IntroductionListFragment.this.onSuccess(noticeListBean.getBody(), call, response);
                        } else {
                            IntroductionListFragment.this.onSuccess(null, call, response);
                        }
                        return;
                    }
                } catch (Exception e) {
                }
                // Reached on a failed IsSuccess or a parse exception: with no rows loaded the
                // screen shows state 1, otherwise state 0 keeps the rows already shown.
                if (mSuperBaseAdapter.getAllData().size() == 0) {
                    isVisableView(1);
                } else {
                    isVisableView(0);
                }
            }
        });
    }

    @Override
    public void onItemClick(View v, int position) {
        Intent mIntent = new Intent();
        // The detail screen gets the item's title under "title" and its info text under "content".
        mIntent.putExtra("title", mSuperBaseAdapter.getAllData(position).getTitle());
        mIntent.putExtra("content", mSuperBaseAdapter.getAllData(position).getInfo());
        startMyActivity(mIntent, NoticeDetailActivity.class);
    }
}
