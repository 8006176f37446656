/*
 * Lists entries chosen by the host activity's type extra and, on tap, either opens an article page
 * or launches a WeChat mini program, recording each open with the server. requestData posts the
 * type and current pageIndex, checks the raw text for a 200 code, and passes the parsed body to
 * the base class's onSuccess. It then picks view state 0 or 1 from what the adapter holds.
 * onItemClick branches on the same type extra: for type 1 it stores the tapped position and lets
 * newsXiao's response open NewsWebviewActivity, otherwise it launches the mini program at once and
 * records it as type 2.
 */
package com.app.ui.fragment.xcx;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.app.bean.ErrorBean;
import com.app.bean.xcx.XcxInfoBean;
import com.app.bean.xcx.XcxInfoRequest;
import com.app.bean.xcx.XcxListBean;
import com.app.bean.xcx.XcxRequestBean;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.activity.web.NewsWebviewActivity;
import com.app.ui.adapter.xcx.XcxListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 小程序/新闻列表
 */
public class XcxListFragment extends RecyclerViewBaseRefreshFragment<XcxListBean.XcxListItem> {
    /**
     * Position of the last tapped item when the type extra is 1. newsXiao's callback reads it to
     * build the web page intent, so it must be set before that request is sent.
     */
    private int mClickposition;

    @Override
    protected void initView() {
        // Assigns the adapter before calling super.initView, then sets a one-column linear layout
        // on the recycler view.
        mSuperBaseAdapter = new XcxListAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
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
        XcxRequestBean xcxRequestBean = new XcxRequestBean();
        // Type 0 is sent when the host intent carries no type extra; pageIndex comes from the base
        // class.
        xcxRequestBean.setType(getActivity().getIntent().getIntExtra("type", 0));
        xcxRequestBean.setPage(pageIndex);
        xcxRequestBean.setSign();
        OkGo.post("https://app.example/App/Index/route")
                .tag(this)
                .upJson(Convert.toJson(xcxRequestBean))
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            // Text that is empty or lacks the exact substring "code":"200" counts
                            // as no data and ends in state 1 without checking what the adapter
                            // already holds.
                            if (StringUtil.isEmptyString(s) || (!StringUtil.isEmptyString(s) && !s.contains("\"code\":\"200\""))) {
                                isVisableView(1);
                                return;
                            }
                            // The text is parsed twice, first as ErrorBean to read IsSuccess and
                            // then as XcxListBean for the items. Any parse or null error is
                            // swallowed by the catch, so the visibility step below still runs.
                            if (Convert.fromJson(s, ErrorBean.class).IsSuccess()) {
                                XcxListBean bean = Convert.fromJson(s, XcxListBean.class) ;
                                XcxListFragment.this.onSuccess(bean.getBody(), call, response);
                            }
                        } catch (Exception e) {
                        }
                        // Visibility follows the adapter's total contents, not just this page, so
                        // an empty later page still shows state 0 when earlier items remain.
                        if (mSuperBaseAdapter.getAllData().size() > 0) {
                            isVisableView(0);
                        } else {
                            isVisableView(1);
                        }
                    }
                });
    }

    @Override
    public void onItemClick(View view, int i) {
        // The type extra is read again at click time: type 1 waits for the server's answer before
        // opening, and any other value launches at once.
        if (getActivity().getIntent().getIntExtra("type", 0) == 1) {
            mClickposition = i;
            newsXiao(1, mSuperBaseAdapter.getAllData(i).getId());
        } else {
            launchMiniProgram(mSuperBaseAdapter.getAllData(i).getAppid());
            newsXiao(2, mSuperBaseAdapter.getAllData(i).getId());
        }

        super.onItemClick(view, i);
    }

    /**
     * 第三方拉起小程序
     */
    private void launchMiniProgram(String appId) {
        // The item's appid is passed as the mini program user name, and the Wechat platform from
        // ShareSDK performs the launch.
        Platform.ShareParams miniProgramParams = new Platform.ShareParams();
        miniProgramParams.setShareType(12);
        miniProgramParams.setWxMiniProgramType(0);
        miniProgramParams.setWxUserName(appId);
        miniProgramParams.setWxWithShareTicket(true);
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.share(miniProgramParams);
    }

    /**
     * Records an open of item id with the server under type 1 or 2, using the stored token, action
     * 1 and a route sid of "0". Only for type 1 does a successful reply open the web page.
     */
    private void newsXiao(final int type, String id) {
        XcxInfoRequest request = new XcxInfoRequest();
        request.setUserid(SharedPreferencesUtil.getInstance().getToken());
        request.setAction(1);
        request.setRid(id);
        request.setRouteSid("0");
        request.setType(type);
        request.setSign();
        OkGo.post("https://app.example/App/Index/userRoute")
                .tag("news")
                .upJson(Convert.toJson(request))
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Replies without the "code":"200" substring are dropped silently, so for
                        // type 1 nothing opens.
                        if (StringUtil.isEmptyString(s) || !s.contains("\"code\":\"200\"")) return;
                        XcxInfoBean xcxInfoBean = Convert.fromJson(s, XcxInfoBean.class)  ;
                        // Type 2 ignores the reply because its mini program has already been
                        // launched.
                        if (xcxInfoBean.IsSuccess() && type == 1) {
                            Intent intent = new Intent();
                            // These fields come from the item at mClickposition as it stands when
                            // the reply arrives, plus the routeSid the server just returned,
                            // passed as rsid.
                            intent.putExtra("url", mSuperBaseAdapter.getAllData(mClickposition).getUrl());
                            intent.putExtra("id", mSuperBaseAdapter.getAllData(mClickposition).getId());
                            intent.putExtra("title", mSuperBaseAdapter.getAllData(mClickposition).getTitle());
                            intent.putExtra("mins", mSuperBaseAdapter.getAllData(mClickposition).getMins());
                            intent.putExtra("rsid", xcxInfoBean.getBody().getRouteSid());
                            startMyActivity(intent, NewsWebviewActivity.class);
                        }
                    }
                });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }
}
