/*
 * List screen that loads all its rows with one signed request carrying the stored token, and
 * routes each tapped row, or a child view inside it, to a destination based on the row's fields.
 * The item and child click handlers share the same status and type dispatch; only the item handler
 * checks banner first. The fragment registers with EventBus in initView, unregisters in onDestroy,
 * and keeps the OAID passed to OnSupport.
 */
package com.app.ui.fragment.user;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.bean.ErrorBean;
import com.app.bean.bubble.BubbleRequestBean;
import com.app.bean.dg.DgListBean;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseAdvertActivity;
import com.app.ui.activity.cpa.CpaMainListActivity;
import com.app.ui.activity.user.UserLoginActivity;
import com.app.ui.activity.xcx.XcxListAcitivy;
import com.app.ui.adapter.user.UserRwListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.AppConfig;
import com.app.utils.AppConstant;
import com.app.utils.DebugUntil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.component.dly.xzzq_ywsdk.YwSDK_WebActivity;
import com.lzy.okgo.OkGo;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import de.greenrobot.event.EventBus;

import okhttp3.Response;

public class UserRwListFragment extends RecyclerViewBaseRefreshFragment<DgListBean.DgListItem> implements SuperBaseAdapter.OnRecyclerViewItemChildClickListener, IIdentifierListener {
    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_two_layout;
    }

    @Override
    protected void emptyLayoutClick() {
        isVisableView(3);
        requestData();
    }

    @Override
    protected void requestData() {
        // No page or type is sent, which fits paging being turned off in initView: one reply
        // supplies the whole list.
        BubbleRequestBean requestBean = new BubbleRequestBean();
        requestBean.setUserid(SharedPreferencesUtil.getInstance().getToken());
        requestBean.setSign();
        String paramsString = Convert.toJson(requestBean);
        OkGo.post("https://api.example/App/Index/works")
                .tag(this)
                .upJson(paramsString)
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, okhttp3.Call call, Response response) {
                        try {
                            // There is no raw text check here; the body goes straight to
                            // Convert.fromJson, and any exception jumps to the row-count check.
                            ErrorBean errorBean = Convert.fromJson(s, ErrorBean.class);
                            // On a refresh the header is added before success is checked, so it is
                            // added even when IsSuccess is false, provided parsing did not throw.
                            if (isRefresh)
                                addHeader("", mSuperBaseAdapter, "works");
                            if (errorBean.IsSuccess()) {
                                DgListBean dgListBean = Convert.fromJson(s, DgListBean.class);
                                UserRwListFragment.this.onSuccess(dgListBean.getBody(), call, response);
                            }
                        } catch (Exception e) {
                        }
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
        mSuperBaseAdapter = new UserRwListAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Both refresh and load-more are off, matching requestData, which sends no page number.
        mRecyclerView.setRefreshEnabled(false);
        mRecyclerView.setLoadMoreEnabled(false);
        mSuperBaseAdapter.setOnItemChildClickListener(this);

        // Paired with unregister in onDestroy; posted events reach onEventMainThread.
        EventBus.getDefault().register(this);
        register();
    }

    @Override
    public void onItemClick(View view, int position) {
        // banner 1 takes precedence over status and type: the row goes to the host's
        // startJlAdvertVideo, and the cast requires the host to be a BaseAdvertActivity.
        switch (mSuperBaseAdapter.getAllData(position).getBanner()) {
            case 1:// 激励视频
                ((BaseAdvertActivity) getActivity()).startJlAdvertVideo(mSuperBaseAdapter.getAllData(position), "works");
                return;
        }

        // Status 0 stops every route with a toast. For example, a type 2 row with status 0 never
        // opens CpaMainListActivity.
        if (mSuperBaseAdapter.getAllData(position).getStatus() == 0) {
            DebugUntil.createInstance().toastStr("暂未开放");
            return;
        }
        // Type 1 needs a logged-in user (otherwise it opens the login screen) and then opens the
        // YwSDK web activity. Type 2 opens CpaMainListActivity with the title. Types 3 and 5 both
        // open XcxListAcitivy with the title and extra type 1 or 2. Type 4 opens the stored novel
        // URL in a web view. Any other type does nothing.
        if (mSuperBaseAdapter.getAllData(position).getType() == 1) {
            if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
                startMyActivity(UserLoginActivity.class);
                return;
            }
            YwSDK_WebActivity.Companion.open(getActivity());
        } else if (mSuperBaseAdapter.getAllData(position).getType() == 2) {
            Intent intent = new Intent();
            intent.putExtra("title", mSuperBaseAdapter.getAllData(position).getTitle());
            startMyActivity(intent, CpaMainListActivity.class);
        } else if (mSuperBaseAdapter.getAllData(position).getType() == 3) {
            Intent intent = new Intent();
            intent.putExtra("type", 1);
            intent.putExtra("title", mSuperBaseAdapter.getAllData(position).getTitle());
            startMyActivity(intent, XcxListAcitivy.class);
        } else if (mSuperBaseAdapter.getAllData(position).getType() == 4) {//小说
            AppConfig.startWebView(SharedPreferencesUtil.getInstance().getnovelUrl(), getAppBaseActivity());
        } else if (mSuperBaseAdapter.getAllData(position).getType() == 5) {
            Intent intent = new Intent();
            intent.putExtra("type", 2);
            intent.putExtra("title", mSuperBaseAdapter.getAllData(position).getTitle());
            startMyActivity(intent, XcxListAcitivy.class);
        }
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
        // Child-view clicks skip the banner check, so a banner 1 row's child view follows its type
        // instead of starting the video.
        if (mSuperBaseAdapter.getAllData(position).getStatus() == 0) {
            DebugUntil.createInstance().toastStr("暂未开放");
            return;
        }
        if (mSuperBaseAdapter.getAllData(position).getType() == 1) {
            if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
                startMyActivity(UserLoginActivity.class);
                return;
            }
            YwSDK_WebActivity.Companion.open(getActivity());
        } else if (mSuperBaseAdapter.getAllData(position).getType() == 2) {
            Intent intent = new Intent();
            intent.putExtra("title", mSuperBaseAdapter.getAllData(position).getTitle());
            startMyActivity(intent, CpaMainListActivity.class);
        } else if (mSuperBaseAdapter.getAllData(position).getType() == 3) {
            Intent intent = new Intent();
            intent.putExtra("type", 1);
            intent.putExtra("title", mSuperBaseAdapter.getAllData(position).getTitle());
            startMyActivity(intent, XcxListAcitivy.class);
        } else if (mSuperBaseAdapter.getAllData(position).getType() == 4) {//小说
            AppConfig.startWebView(SharedPreferencesUtil.getInstance().getnovelUrl(), getAppBaseActivity());
        } else if (mSuperBaseAdapter.getAllData(position).getType() == 5) {
            Intent intent = new Intent();
            intent.putExtra("type", 2);
            intent.putExtra("title", mSuperBaseAdapter.getAllData(position).getTitle());
            startMyActivity(intent, XcxListAcitivy.class);
        }
    }

    /**
     * Holds the OAID from the most recent OnSupport callback; it stays null until that callback
     * arrives.
     */
    String oaid;

    @Override
    public void OnSupport(boolean b, IdSupplier s) {
        this.oaid = s.getOAID();
    }

    private void register() {
    }

    /**
     * EventBus delivers every posted AppConstant here on the main thread; only type 1006 runs
     * register() again.
     */
    public void onEventMainThread(AppConstant appConst) {
        if (appConst.type == 1006) {
            register();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching the fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
