/*
 * Wallet screen: shows the stored balance, a three-column grid of amount options loaded from the
 * server, and the binding state of two third-party accounts, and submits a withdrawal for the
 * chosen amount. On create it wires the grid, labels the bindings from stored flags and fetches
 * the options. Tapping a row records the selection in UserJeSelectListAdapter. Binding runs
 * through either the Alipay OpenAuthTask callback or ShareSDK's onComplete, and both end in
 * authRquest, which on success stores the matching flag as "1" and relabels. requestData posts the
 * withdrawal for the selected row and, on success, subtracts the amount from the stored balance.
 */
package com.app.ui.activity.user;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import com.alipay.sdk.app.OpenAuthTask;
import com.app.bean.ErrorBean;
import com.app.bean.auth.AuthRequestBean;
import com.app.bean.luck.LuckRequestBean;
import com.app.bean.qb.UserQbRespone;
import com.app.bean.qb.UserQbTxRequest;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.adapter.user.UserJeSelectListAdapter;
import com.app.ui.fragment.dialog.PlaySelectDialog;
import com.app.utils.AppConfig;
import com.app.utils.AppConstant;
import com.app.utils.DebugUntil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.lzy.okgo.OkGo;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Acts as its own span lookup, item click listener and ShareSDK listener, so binding results
 * arrive in onComplete, onError and onCancel below.
 */
public class UserQbMainActivity extends BaseActivity<String> implements SuperBaseAdapter.SpanSizeLookup, SuperBaseAdapter.OnItemClickListener, PlatformActionListener {
    private SuperRecyclerView mSuperRecyclerView;
    private UserJeSelectListAdapter mUserJeSelectListAdapter;
    private PlaySelectDialog mPlaySelectDialog;

    private TextView mZfbText;
    private TextView mWxText;

    @Override
    protected int getActivitylayout() {
        return R.layout.usre_qb_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "我的钱包";
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mSuperRecyclerView = findView(R.id.recycle_id);
        mUserJeSelectListAdapter = new UserJeSelectListAdapter(this);
        mUserJeSelectListAdapter.setSpanSizeLookup(this);
        // Three columns are used, and because getSpanSize returns 1, each option fills one cell.
        mSuperRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Paging and pull-to-refresh are off because getQbList fills the list once.
        mSuperRecyclerView.setLoadMoreEnabled(false);
        mSuperRecyclerView.setRefreshEnabled(false);
        mSuperRecyclerView.setAdapter(mUserJeSelectListAdapter);

        mUserJeSelectListAdapter.setOnItemClickListener(this);

        mZfbText = findView(R.id.zfb_txt);
        mWxText = findView(R.id.wx_txt);
        // The labels come from the stored flags before any network call, so the last saved binding
        // state shows at once.
        setBandType();
        getQbList();
        ((TextView)findView(R.id.yqm_txt)).setText(SharedPreferencesUtil.getInstance().getUserAmount());

    }

    /**
     * Sets the label of each bound account and never clears it. An unbound state leaves the
     * layout's own text.
     */
    private void setBandType() {
        // equals is called on the stored flag, so the getter must not return null. Only the exact
        // string "1" counts as bound.
        if (SharedPreferencesUtil.getInstance().getUseraop_auth().equals("1")) {
            mZfbText.setText("已绑定");
        }
        if (SharedPreferencesUtil.getInstance().getUserwechat_auth().equals("1")) {
            mWxText.setText("已绑定");
        }
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        return 1;
    }


    @Override
    public void onItemClick(View view, int position) {
        // The adapter receives position minus one. For example, a tap at position 3 stores
        // selection 2, which requestData later uses to index getAllData().
        mUserJeSelectListAdapter.setSelect(position - 1);
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            // An account that is already bound returns before super.click. Otherwise auth starts
            // the Alipay flow.
            case R.id.bd_zfb_id:
                if (SharedPreferencesUtil.getInstance().getUseraop_auth().equals("1")) {
                    return;
                } else {
                    auth();
                }
                break;
            case R.id.bd_wx_id:
                // The already-bound check is inside showAuth, so this case always reaches
                // super.click.
                showAuth("Wechat");
                break;
            case R.id.login_click:
                // A withdrawal is sent only when the WeChat flag is "1", and always with type "1".
                // Otherwise a toast is shown and super.click still runs.
                if (SharedPreferencesUtil.getInstance().getUserwechat_auth().equals("1")) {
                    requestData("1");
                    return;
                } else
                    DebugUntil.createInstance().toastStr("签到后，才能提现");
                break;
            case R.id.app_right_txt_id:
                startMyActivity(UserQbHistoryListActivity.class);
                break;
        }
        super.click(v);
    }


    private void showSelectPlayDialog() {
        if (mPlaySelectDialog == null) {
            mPlaySelectDialog = new PlaySelectDialog();
            mPlaySelectDialog.setPlatCall(new PlaySelectDialog.playCall() {
                @Override
                public void call(int position, PlaySelectDialog mPlaySelectDialog) {

                    requestData(position == 0 ? "2" : "1");
                }
            });
        }
        if (mPlaySelectDialog.isAdded()) {
            return;
        }
        mPlaySelectDialog.show(getSupportFragmentManager(), "gm");
    }

    /**
     * Created on first use by showProgressDialog and reused afterwards. It is separate from the
     * base class's custom progress dialog that requestData shows.
     */
    private ProgressDialog mProgressDialog;


    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // Every ShareSDK outcome dismisses the binding dialog first.
        dissmissProgressDialog();
        if (platform != null) {
            PlatformDb platDB = platform.getDb();//获取数平台数据DB
            if (platDB != null) {
                // The platform's stored token is sent as type 1, which authRquest routes to the
                // WeChat binding endpoint.
                String token = platDB.getToken();
                platDB.getUserId();
                authRquest(1, token);
            }
            // The local authorization is removed after the token is read, so the next binding
            // attempt starts a new login.
            platform.removeAccount(true);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        dissmissProgressDialog();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        dissmissProgressDialog();
    }

    private void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在调用第三方绑定，请稍候...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            // The dialog can be closed with back but not by touching outside it.
            mProgressDialog.setCancelable(true);
        }

        if (!mProgressDialog.isShowing())
            mProgressDialog.show();

    }

    private void dissmissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    private void showAuth(String platStr) {
        // Does nothing when the WeChat flag is already "1".
        if (SharedPreferencesUtil.getInstance().getUserwechat_auth().equals("1")) {
        } else {
            showProgressDialog();
            Platform plat = ShareSDK.getPlatform(platStr);
            // A still-valid authorization is cleared first, so showUser prompts the user again
            // instead of reusing it.
            if (plat.isAuthValid()) {
                plat.removeAccount(true);
            }
            // The listener must be set before showUser, because showUser reports its result
            // through onComplete, onError or onCancel.
            plat.setPlatformActionListener(this);
            plat.showUser(null);
        }
    }

    public void auth() {
        if (SharedPreferencesUtil.getInstance().getUseraop_auth().equals("1")) {
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("url", "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=121234");
            new OpenAuthTask(UserQbMainActivity.this).execute("com.hlzy.chicken", OpenAuthTask.BizType.AccountAuth,
                    params, callback, true);
        }
    }
    private OpenAuthTask.Callback callback = new OpenAuthTask.Callback() {
        @Override
        public void onResult(int resultCode, String memo, Bundle bundle) {
            // Only an OK result is acted on. The bundle's auth_code is then sent as type 0.
            if (resultCode == OpenAuthTask.OK) {
                String authCode = bundle.getString("auth_code");
                authRquest(0, authCode);
            }
        }
    };

    private void authRquest(int type, String code) {
        showProgressDialog();
        AuthRequestBean mAuthRequestBean = new AuthRequestBean();
        mAuthRequestBean.setCode(code);
        mAuthRequestBean.setUserid(SharedPreferencesUtil.getInstance().getToken());
        mAuthRequestBean.setSign();
        // Type 1 selects the WeChat endpoint and any other value selects the Alipay one. The same
        // number is also used as the request tag.
        OkGo.<String>post(type == 1 ? "https://api.example/App/Index/wechatAuth" : "https://api.example/App/Index/aopAuth")
                .tag(type)
                .upJson(Convert.toJson(mAuthRequestBean))
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dissmissProgressDialog();
                        ErrorBean mErrorBean = Convert.fromJson(s, ErrorBean.class);
                        // On success, the flag matching the type is stored as "1" and setBandType
                        // relabels the screen. Any other reply only dismisses the dialog.
                        if (mErrorBean.IsSuccess()) {
                            if (type == 1)
                                SharedPreferencesUtil.getInstance().setUserwechat_auth("1");
                            else
                                SharedPreferencesUtil.getInstance().setUseraop_auth("1");
                            setBandType();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dissmissProgressDialog();
                        super.onError(call, response, e);
                    }
                });
    }

    private void getQbList() {
        LuckRequestBean mLuckRequestBean = new LuckRequestBean();
        mLuckRequestBean.setParams("1");
        mLuckRequestBean.setUserid(SharedPreferencesUtil.getInstance().getToken());
        mLuckRequestBean.setSign();
        OkGo.<String>post("https://api.example/App/Index/withdraw")
                .tag("withdraw")
                .upJson(Convert.toJson(mLuckRequestBean))
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        UserQbRespone mUserQbRespone = Convert.fromJson(s, UserQbRespone.class);
                        // On success the remark text is filled and the options are appended to the
                        // grid. A failed reply leaves the grid empty.
                        if (mUserQbRespone.IsSuccess()) {
                            ((TextView) findViewById(R.id.remark)).setText(mUserQbRespone.getBody().getDesc());
                            mUserJeSelectListAdapter.addData(mUserQbRespone.getBody().getList());
                        }
                    }
                });

    }

    protected void requestData(String type) {
        shouCustomProgressDialog();
        UserQbTxRequest mTxRequestBean = new UserQbTxRequest();
        mTxRequestBean.setUserid(SharedPreferencesUtil.getInstance().getToken());
        // The selected index must point into the loaded option list, because both the dmoney and
        // money values are read from that row.
        mTxRequestBean.setDmoney(mUserJeSelectListAdapter.getAllData().get(mUserJeSelectListAdapter.getmSelect()).getDmoney());
        mTxRequestBean.setMoney(mUserJeSelectListAdapter.getAllData().get(mUserJeSelectListAdapter.getmSelect()).getMoney());
        mTxRequestBean.setType(type);
        mTxRequestBean.setSign();
        OkGo.<String>post("https://api.example/App/Index/withdrawDo")
                .upJson(Convert.toJson(mTxRequestBean))
                .tag("withdrawDo")
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dissmisCustomProgressDialog();
                        // Any exception in this block, such as a stored amount that is not
                        // numeric, ends the handler with no toast and no change to the balance.
                        try {
                            ErrorBean mErrorBean = Convert.fromJson(s, ErrorBean.class);
                            DebugUntil.createInstance().toastStr(mErrorBean.getMsg());
                            if (mErrorBean.IsSuccess()) {
                                // The new balance is the stored amount minus the selected row's
                                // money. For example, 12.5 stored and 2 withdrawn gives 10.5,
                                // which is formatted by AppConfig.doubleFormat.
                                double balance = Double.valueOf(SharedPreferencesUtil.getInstance().getUserAmount());
                                double money = Double.valueOf(mUserJeSelectListAdapter.getAllData().get(mUserJeSelectListAdapter.getmSelect()).getMoney());
                                ((TextView) findView(R.id.yqm_txt)).setText(""+AppConfig.doubleFormat(balance - money));
                                // The same formatted value is written to yqm_txt and to the stored
                                // amount, so they match on the next visit.
                                SharedPreferencesUtil.getInstance().setUserAmount(""+AppConfig.doubleFormat(balance - money));
                                // Posts type 1006, the same event type the login screen posts.
                                EventBus.getDefault().post(new AppConstant().setType(1006));
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dissmissProgressDialog();
                        error(response);
                    }
                });
    }
}
