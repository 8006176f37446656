/*
 * Base activity for screens without fragments, on which subclasses build. onCreate sets up the
 * system bars, copies a link "id" query parameter into the intent, inflates the subclass layout
 * and then calls onActivityCreate and setMyTitle in that order. It also supplies a shared loading
 * dialog, navigation helpers with transition animations, HTTP error handling by status code,
 * version and notice checks, and runtime permission requests that report back through
 * permissionIsGranted. startBannerAdvert switches between two ad SDKs on each call using a
 * persisted counter, and onDestroy releases whichever banner objects exist.
 */
package com.app.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.app.bean.ErrorBean;
import com.app.bean.banner.AdvertTjRequest;
import com.app.bean.init.InitBean;
import com.app.bean.init.InitRequest;
import com.app.bean.update.AppUpdateBean;
import com.app.bean.user.UserInfoRequest;
import com.app.http.Convert;
import com.app.http.HttpListener;
import com.app.http.StringResponeListener;
import com.app.permission.RuntimeRationale;
import com.app.ui.fragment.dialog.MainGgDialog;
import com.app.utils.ActivityStartAndFinshAnimation;
import com.app.utils.AppConfig;
import com.app.utils.AppUpdateUtils;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.app.utils.TTAdManagerHolder;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.config.MDialogConfig;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 不包含Fragment的基类
 */
public abstract class BaseActivity<T> extends FragmentActivity implements HttpListener<T> {

    /**
     * Created lazily on first use and shared by both shouCustomProgressDialog variants;
     * dissmisCustomProgressDialog hides it.
     */
    protected Dialog progressDialog;
    /**
     * When true, onCreate skips initStatuBar, so a subclass must set it before onCreate runs.
     */
    protected boolean isWelCome = false;
    protected boolean isNavigationClick = false;
    /**
     * Read only in setToolbarTran during onCreate, so it must be set before onCreate; when false,
     * the light status bar flag gives dark status icons.
     */
    protected boolean isToolbarTextColorWrite=false;
    /**
     * Null when the subclass layout has no banner_container view; startBannerAdvert then does
     * nothing.
     */
    private FrameLayout container;
    /**
     * The current banner of each SDK, destroyed when a new one replaces it and in onDestroy.
     */
    private UnifiedBannerView mBannerAD;
    private TTNativeExpressAd mTTAd;
    /**
     * Created on the first createBanner call and reused after that.
     */
    private TTAdNative mTTAdNative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!isWelCome)
            initStatuBar();

        // Runs before setContentView, so onActivityCreate already sees the copied "id" extra.
        getSchameData();
        setToolbarTran();
        super.onCreate(savedInstanceState);
        if (getActivitylayout() != 0) {
            setContentView(getActivitylayout());
        }


        // Looked up after the layout is set, because findViewById needs the inflated views.
        container = findViewById(R.id.banner_container);

        onActivityCreate(savedInstanceState);

        // Called after onActivityCreate so the title view exists and getTitleText can use state
        // set during creation.
        setMyTitle();
    }

    /**
     * Shows a banner in the container unless the stored init flag is 1, picking the SDK from the
     * persisted banner type's parity. Example: a stored type of 4 is even, so the unified banner
     * loads and 5 is saved; the next call sees 5 and takes the express ad branch.
     */
    protected void startBannerAdvert() {

        if (SharedPreferencesUtil.getInstance().getInit() == 1)
            return;

        if (container == null)
            return;

        // Clears the previous banner before choosing a new one, so two banners never sit in the
        // container together.
        container.removeAllViews();
        int type = SharedPreferencesUtil.getInstance().getBannerType();

        // 交替展示两家广告平台的横幅广告
        if (type % 2 == 0) {
            if (mBannerAD != null) {
                container.removeView(mBannerAD);
                mBannerAD.destroy();
            }

            mBannerAD = new UnifiedBannerView(this, AppConfig.bannerid, new UnifiedBannerADListener() {
                @Override
                public void onADReceive() {

                }

                @Override
                public void onADExposure() {
                    // Exposure is reported as (3, 1) and the click below as (3, 2); the express ad
                    // listener uses the same pair.
                    advertSeeAndClick(3,1);
                }

                @Override
                public void onADClosed() {

                }

                @Override
                public void onADClicked() {
                    advertSeeAndClick(3,2);
                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADOpenOverlay() {

                }

                @Override
                public void onADCloseOverlay() {

                }

                @Override
                public void onNoAD(AdError error) {

                }
            });

            container.addView(mBannerAD, AppConfig.getUnifiedBannerLayoutParams(this));
            mBannerAD.loadAD();
        } else {
            if (mTTAd != null) {
                container.removeAllViews();
                mTTAd.destroy();
            }

            createBanner();
        }

        // Incremented after either branch, so the next call, even on another screen, uses the
        // other SDK.
        SharedPreferencesUtil.getInstance().setBannerType(type + 1);

    }


    /**
     * Requests one express banner as wide as the screen; a height of 0 leaves the height to the
     * SDK. The view is added to the container only after rendering succeeds.
     */
    private void createBanner() {
        if (mTTAdNative == null) {
            mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
            // The permission request is made only together with the first creation of the ad
            // client.
            TTAdManagerHolder.get().requestPermissionIfNecessary(this);
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("945519405") // 广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) // 请求广告数量
                .setExpressViewAcceptedSize(AppConfig.getScreenWidth(), 0)
                .build();

        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load error clears the container, so no stale banner is left showing.
                container.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result leaves the container empty, as it was cleared in
                // startBannerAdvert.
                if (ads == null || ads.size() == 0) {
                    return;
                }

                // Only the first ad is used; it rotates every 30 seconds and is rendered only
                // after its listeners are bound, so the render callback is not missed.
                mTTAd = ads.get(0);
                mTTAd.setSlideIntervalTime(30 * 1000);
                bindAdListener(mTTAd);
                mTTAd.render();
            }
        });

    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                advertSeeAndClick(3,2);
            }

            @Override
            public void onAdShow(View view, int type) {
                advertSeeAndClick(3,1);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The rendered view replaces whatever the container held.
                container.removeAllViews();
                container.addView(view);
            }
        });

        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                // Choosing a dislike reason removes the banner without loading a new one.
                container.removeAllViews();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onRefuse() {

            }
        });
    }


    protected abstract void onActivityCreate(Bundle savedInstanceState);

    protected abstract int getActivitylayout();

    protected abstract String getTitleText();

    /**
     * Copies the "id" query parameter of a launching URI into the intent extras, so the id can be
     * read the same way whether the screen was opened by a link or by an in-app Intent. An empty
     * id is not copied, and any exception while parsing the URI is ignored.
     */
    private void getSchameData() {
        try {
            Uri uri = getIntent().getData();
            if (uri != null) {
                String rid = uri.getQueryParameter("id");
                if (!StringUtil.isEmptyString(rid)) {
                    getIntent().putExtra("id", rid);
                }
            }
        } catch (Exception e) {
        }
    }


    protected void setMyTitle() {
        TextView cTextView = findViewById(R.id.app_title_txt_id);
        if (cTextView != null) {
            cTextView.setText(getTitleText());
        }
    }


    private void initStatuBar() {
    }

    /**
     * On API 23 and above, makes the status bar transparent and lays content out behind it; the
     * light status bar flag is added unless isToolbarTextColorWrite is true.
     */
    private void setToolbarTran() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            int uiVisibility= View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if(!isToolbarTextColorWrite)
            {
                 uiVisibility= View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }

            window.getDecorView().setSystemUiVisibility(uiVisibility);
        }
    }

    /**
     * 获取控件
     *
     * @param id
     * @return
     */
    protected <V> V findView(int id) {
        // Unchecked cast: a wrong type argument fails with ClassCastException at the caller's
        // assignment, not here.
        return (V) findViewById(id);
    }


    protected void requestData() {
        // Only shows the loading dialog; subclasses that override it issue the actual request.
        shouCustomProgressDialog();
    }


    /**
     * 创建自定义等待框
     */
    public void shouCustomProgressDialog() {

        // 一些特殊的状况不宜弹出
        if (this.isFinishing()) {
            // A finishing activity's window cannot reliably show a dialog, so it is skipped.
            return;
        }

        if (progressDialog == null) {
            progressDialog = new Dialog(this, R.style.progress_dialog);
            progressDialog.setContentView(R.layout.request_dialog);
            progressDialog.setCancelable(true);
            progressDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        }

        progressDialog.show();
    }


    /**
     * 创建自定义等待框
     */
    public void shouCustomProgressDialog(String str) {

        if (progressDialog == null) {
            progressDialog = new Dialog(this, R.style.progress_dialog);
            progressDialog.setContentView(R.layout.request_dialog);
            progressDialog.setCancelable(true);
            progressDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        }

        // An already showing dialog keeps its current text; the new message is ignored.
        if (progressDialog.isShowing())
            return;

        // A null or empty message leaves the label as the shared dialog last set it, because the
        // dialog is reused.
        if (!StringUtil.isEmptyString(str)) {
            TextView textView = progressDialog
                    .findViewById(R.id.id_tv_loadingmsg);
            textView.setVisibility(View.VISIBLE);
            textView.setText(str);
        }

        progressDialog.show();
    }

    /**
     * 消除等待框
     */
    public void dissmisCustomProgressDialog() {

        // Does nothing if the dialog was never created or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }


    }

    /**
     * 链接跳转
     */
    public void startMyActivity(Intent intent, Class<?> cla) {
        intent.setClass(this, cla);
        startActivity(intent);
        ActivityStartAndFinshAnimation.ActivityStartAnimation(this);
    }

    /**
     * 链接跳转
     */
    public void startMyActivityResult(Intent intent, Class<?> cla) {
        intent.setClass(this, cla);
        // Results arrive in onActivityResult with request code 101, unlike startMyResuletActivity,
        // which uses 0.
        startActivityForResult(intent, 101);
        ActivityStartAndFinshAnimation.ActivityStartAnimation(this);
    }

    /**
     * 链接跳转
     */
    public void startMyActivity(Class<?> cla) {
        Intent intent = new Intent();
        intent.setClass(this, cla);
        startActivity(intent);
        ActivityStartAndFinshAnimation.ActivityStartAnimation(this);
    }

    /**
     * 链接跳转
     */
    public void startMyActivity(Intent intent) {
        startActivity(intent);
        ActivityStartAndFinshAnimation.ActivityStartAnimation(this);
    }

    /**
     * 链接返回结果
     */
    public void startMyResuletActivity(Intent intent) {
        startActivityForResult(intent, 0);
        ActivityStartAndFinshAnimation.ActivityStartAnimation(this);
    }


    @Override
    protected void onDestroy() {
        if (mBannerAD != null)
            mBannerAD.destroy();
        if (mTTAd != null)
            mTTAd.destroy();
        super.onDestroy();
    }

    /**
     * 页面上的点击事件
     *
     * @param v
     */
    public void click(View v) {
        // Only the title back button is handled; every other view id is ignored.
        if (v.getId() == R.id.app_title_back_root) {
            this.finish();
            return;
        }
    }

    @Override
    public void finish() {
        // Every finish, including the ones triggered by error(), plays the exit animation.
        super.finish();
        ActivityStartAndFinshAnimation.ActivityFinish(this);
    }


    /**
     * 请求错误
     */
    @Override
    public void onError(Call call, Response response, Exception e) {
        // Every request failure goes through error, which also dismisses the loading dialog.
        error(response);
    }

    /**
     * Dismisses the loading dialog, then acts on the HTTP status: 402 finishes and toasts the body
     * message, 400, 500 and 505 toast it, 403 toasts and finishes, 404 only parses it, and other
     * codes do nothing. A null response means no status to act on, and any parse or null exception
     * is swallowed.
     */
    public void error(Response response) {
        dissmisCustomProgressDialog();
        if (response == null)
            return;
        try {
            int code = response.code();
            String mResponse = response.bodyString;

            if (code == 402) {
                if (!StringUtil.isEmptyString(mResponse)) {
                    ErrorBean bean = Convert.fromJson(mResponse, ErrorBean.class);
                    // The finish comes before the toast, so if the body fails to parse, the screen
                    // still closes and only the toast is lost.
                    this.finish();
                    DebugUntil.createInstance().toastStr(bean.getMsg());
                }
                return;
            }

            if (code == 500 || code == 505) {
                ErrorBean bean = Convert.fromJson(mResponse, ErrorBean.class);
                if (bean != null) {
                    DebugUntil.createInstance().toastStr(bean.getMsg());
                }
                return;
            }
            if (code == 400) {
                ErrorBean bean = Convert.fromJson(mResponse, ErrorBean.class);
                if (bean != null) {
                    DebugUntil.createInstance().toastStr(bean.getMsg());
                }
                return;
            }

            if (code == 404) {
                ErrorBean bean = Convert.fromJson(mResponse, ErrorBean.class);
                return;
            }

            if (code == 403) {
                ErrorBean bean = Convert.fromJson(mResponse, ErrorBean.class);
                if (bean != null) {
                    DebugUntil.createInstance().toastStr(bean.getMsg());
                }
                this.finish();
                return;
            }
        } catch (Exception e) {
        }

    }

    /**
     * 检查版本更新并展示公告
     *
     * @param isToast
     */
    public void updateVersion(final boolean isToast) {
        // Builds the signed init request that asks for version and notice data.
        InitRequest request = new InitRequest();
        request.setApp(1);
        request.setParams("1");
        request.setSign();
        PostRequest postRequest = OkGo.post("https://app-server.example/App/Index/init").upJson(Convert.toJson(request)).tag("this");
        postRequest.execute(new StringResponeListener() {
            @Override
            public void onSuccess(String response, Call call, Response res) {
                try {
                    InitBean bean = Convert.fromJson(response, InitBean.class);
                    if (bean.IsSuccess()) {
                        // An Android update status of 1 shows the update prompt, with isToast
                        // passed on to the update helper.
                        if (bean.getBody().getAndroidUpStatus() == 1) {
                            AppUpdateBean updateBean = new AppUpdateBean();
                            updateBean.setVersion(bean.getBody().getVersion());
                            updateBean.setLink(bean.getBody().getAndroidDownUrl());
                            updateBean.setRemark("芭乐农场更新新功能了，快去下载吧");
                            new AppUpdateUtils().showUpdateRemark(updateBean, isToast, BaseActivity.this);
                        }
                        // The notice dialog appears only when the response carries a notice and
                        // the stored init flag is 0; any exception in handling is swallowed.
                        if (bean.getBody().getNotice() != null && SharedPreferencesUtil.getInstance().getInit() == 0) {
                            MainGgDialog dialog = new MainGgDialog();
                            dialog.setData(bean.getBody().getNotice());
                            dialog.show(getSupportFragmentManager(), "gg");
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Empty HttpListener callbacks give subclasses a default to override only where they need one.
     */
    @Override
    public void onSuccess(T t, Call call, Response response) {

    }

    @Override
    public void onAfter(T t, Exception e) {

    }

    @Override
    public void onCacheError(Call call, Exception e) {

    }

    @Override
    public void parseError(Call call, Exception e) {

    }

    @Override
    public void onCacheSuccess(T t, Call call) {

    }

    /**
     * Hook for permission results: hasPermission passes (null, true) when granted and (readable
     * message, false) when denied.
     */
    protected void permissionIsGranted(String str, boolean ismust) {

    }

    protected void hide(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
    }


    /***
     *
     * @param video_type 1 奖励广告
     * @param See_CLick
     */
    public void advertSeeAndClick(int video_type, int See_CLick) {

        AdvertTjRequest request = new AdvertTjRequest();
        request.setVideo_type(video_type);
        if (video_type == 1) {
            int type = SharedPreferencesUtil.getInstance().getCompany() == 0 ? 1 : 0;
            request.setCompany(type);
        } else
            request.setCompany(0);
        request.setType(See_CLick);
        request.setSign();
        PostRequest postRequest = OkGo.post("https://app-server.example/App/Index/adCounts").tag("advert").upJson(Convert.toJson(request));
        // The response is ignored, since this only records the event.
        postRequest.execute(new StringResponeListener() {
            @Override
            public void onSuccess(String response, Call call, Response res) {
            }

        });
    }

    /**
     * 视频点击
     */
    public void JlVideoSeeAndClick() {

        UserInfoRequest request = new UserInfoRequest();
        // The stored token is sent as the user id, and the response is ignored.
        request.setUserid(SharedPreferencesUtil.getInstance().getToken());
        request.setSign();
        PostRequest postRequest = OkGo.post("https://app-server.example/App/Index/videoClick").tag("videoClick").upJson(Convert.toJson(request));
        postRequest.execute(new StringResponeListener() {
            @Override
            public void onSuccess(String response, Call call, Response res) {
            }


        });
    }

    /**
     * A separate, non-cancelable loading dialog that does not touch progressDialog; dissWaitDialog
     * closes it.
     */
    public void showWaitDialog() {
        MDialogConfig mDialogConfig = new MDialogConfig.Builder()
                .isCancelable(false)
                .isCanceledOnTouchOutside(false)
                .build();

        MProgressDialog.showProgress(this, "加载中...", mDialogConfig);
    }

    public void dissWaitDialog() {
        MProgressDialog.dismissProgress();
    }


    /**
     * 启动广告界面
     *
     * @param id
     */
    public void startAdvertActivity(String id) {
        // The id is a 1-based index into AppConfig.mAdvertLink: "1" opens the class named at index
        // 0. Non-numeric or out-of-range ids throw, and the exception is swallowed, so nothing
        // opens.
        if (StringUtil.isEmptyString(id)) {
            return;
        }
        try {
            Integer idx = Integer.valueOf(id);
            String[] links = AppConfig.mAdvertLink;
            int pos = idx - 1;
            String alink = links[pos];
            Intent intent = new Intent();
            intent.setClassName(this, alink);
            startMyActivity(intent);
        } catch (Exception e) {

        }
    }


    /**
     * 图片预览
     *
     * @param mpaths   图片地址可以是本地图片也可以是网址
     * @param position 要预览的当前第几张图片
     */
    public void imagePreview(ArrayList<String> mpaths, int position) {
        // Opens the gallery on the given list at the given position in the dark style.
        Album.gallery(this).checkedList(mpaths).currentPosition(position).widget(
                Widget.newDarkBuilder(this)
                        .title("图片预览")
                        .build()
        ).start();

    }


    /**
     * Check whether permissions are obtained.
     *
     * @param permission
     */
    public void hasPermission(String[]... permission) {

        // When every permission is already held, the hook is called directly and no request or
        // rationale dialog is shown.
        if (AndPermission.hasPermissions(this, permission)) {
            permissionIsGranted(null, true);
        } else {
            // Request permission.
            AndPermission.with(this)
                    .runtime()
                    .permission(permission)
                    .rationale(new RuntimeRationale())
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // Builds the denial message from the same string resource and name
                            // conversion as RuntimeRationale, so it matches the rationale text.
                            final List<String> permissionNames = Permission.transformText(BaseActivity.this, permissions);
                            String message = getString(R.string.message_permission_rationale, TextUtils.join("\n", permissionNames));
                            permissionIsGranted(message, false);
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            permissionIsGranted(null, true);
                        }
                    })
                    .start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics agent pairs onResume and onPause calls to time each screen's session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

}
