/*
 * Runs the launch screen. It shows the first-run privacy dialog, fetches an init flag and, when
 * adverts arrive, plays them in a banner under a countdown before moving on. requestData stores 1
 * through SharedPreferencesUtil only when the server's version matches the app's and its status is
 * 1, and stores 0 otherwise. onFinish later reads that flag to choose MainAppActivity or
 * SplashActivity. Adverts delivered to onSuccess start a GuideCountDownTimer, whose ticks and end
 * call onTick and onFinish. The isNetWork flag tells the three-second fallback in notWorkToMain
 * that an advert or an error has already taken over.
 */
package com.app.ui.activity.guide;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ad.SplashActivity;
import com.app.bean.ad.AppAdvertBean;
import com.app.bean.init.InitBean;
import com.app.bean.init.InitRequest;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.main.MainAppActivity;
import com.app.ui.fragment.dialog.AppPrivacyFisrtDialog;
import com.app.ui.view.banner.AppImageBanner;
import com.app.ui.view.banner.widget.Banner.base.BaseBanner;
import com.app.utils.AppConfig;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DingdangGuideActivity extends BaseActivity<List<AppAdvertBean>> implements GuideCountDownTimer.countDownTimerImpl, BaseBanner.OnItemClickL {

    private TextView mCountDown;
    private GuideCountDownTimer mGuideCountDownTimer;
    private AppImageBanner mAppImageBanner;
    private boolean isNetWork;
    private ImageView mImgBg;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // If this activity is not the root of its task, it finishes at once without touching any
        // views.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        mAppImageBanner = findView(R.id.guide_page_id);
        mCountDown = findView(R.id.guide_tg_click_id);
        mImgBg = findView(R.id.guide_img_id);
        // The init reply only writes the stored flag and never moves the screen on. onFinish reads
        // whatever value is stored when it runs, so the reply counts only if it lands first.
        requestData();
        mAppImageBanner.setOnItemClickL(this);
        // HTML for the privacy dialog. Its links use the app's own scheme with id service or
        // privacy, the same id values that AbortDetailActivity checks.
        String str = "<p><br /><span style=\"font-size:15px\">感谢您信任并使用本应用！</span></p> <p><span style=\"font-size:15px\">本应用非常重视您的隐私和个人信息保护。</span></p> <p><span style=\"font-size:15px\">使用前，请认真阅读<a href=\"balencapp://xj/helps?id=service\" style=\"text-decoration:none !important\"><span style=\"color:#3498db\">《用户协议》</span></a>和<a href=\"balencapp://xj/helps?id=privacy\" style=\"text-decoration:none !important\"><span style=\"color:#3498db\">《隐私政策》</span></a>，您同意并接受全部条款后方可开始使用本应用。</span></p> <p><span style=\"font-size:15px\">我们将尽全力保护您的个人信息和合法权益！</span></p>";
        showPrivacyDialog(str);
    }

    @Override
    protected void permissionIsGranted(String permissionName, boolean isGranted) {
        super.permissionIsGranted(permissionName, isGranted);
    }

    /**
     * After three seconds this moves on through onFinish, unless the activity is closing or
     * isNetWork shows that an advert or an error already took over. The Handler uses the calling
     * thread's looper.
     */
    private void notWorkToMain() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (isNetWork) {
                    return;
                }
                onFinish();
            }
        }, 3 * 1000);
    }

    @Override
    protected void requestData() {
        InitRequest mInitRequest = new InitRequest();
        mInitRequest.setApp(1);
        mInitRequest.setParams("1");
        mInitRequest.setSign();
        OkGo.<String>post("https://backend.example/App/Index/init")
                .upJson(Convert.toJson(mInitRequest)).tag(this)
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        InitBean mInitBean = Convert.fromJson(s, InitBean.class);
                        if (mInitBean.IsSuccess()) {
                            String version = mInitBean.getBody().getVersion();
                            int appStatus = mInitBean.getBody().getAppStatus();
                            // Example: a server version equal to AppConfig.getVersionName() with
                            // appStatus 1 stores 1. The same version with status 2, or any other
                            // version, stores 0. When IsSuccess is false, the stored value is left
                            // unchanged.
                            if (AppConfig.getVersionName().equals(version)) {
                                if (appStatus == 1) {
                                    SharedPreferencesUtil.getInstance().setInit(appStatus);
                                } else {
                                    SharedPreferencesUtil.getInstance().setInit(0);
                                }
                            } else {
                                SharedPreferencesUtil.getInstance().setInit(0);
                            }
                        }
                    }
                });
    }

    @Override
    public void onSuccess(List<AppAdvertBean> bean, Call call, Response response) {
        super.onSuccess(bean, call, response);
        // A null or empty list leaves isNetWork false, so the three-second fallback still moves
        // the screen on.
        if (bean == null || bean.size() <= 0) {
            return;
        }
        isNetWork = true;
        mCountDown.setVisibility(View.VISIBLE);
        // The first advert's play time in seconds sets the countdown length in milliseconds, with
        // a tick every second. For example, a play time of 5 gives a 5000 ms countdown.
        mGuideCountDownTimer = new GuideCountDownTimer(bean.get(0).getPlayTime() * 1000, 1000);
        mGuideCountDownTimer.setCountDownTimerImpl(this);
        mGuideCountDownTimer.start();
        mAppImageBanner.setSource(bean);
        // A single advert is held still, with no autoscroll, no touch and a very long period.
        // Several adverts rotate with a period of 3.
        if (bean.size() == 1) {
            mAppImageBanner.setAutoScrollEnable(false);
            mAppImageBanner.setEnableTouch(false);
            mAppImageBanner.setPeriod(1000 * 100);
        } else {
            mAppImageBanner.setPeriod(3);
        }
        mAppImageBanner.startScroll();
        // The static background image is hidden once the banner has content.
        mImgBg.setVisibility(View.GONE);

    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        // isNetWork is set before onFinish so the delayed fallback returns early instead of acting
        // as well.
        isNetWork = true;
        onFinish();
        super.onError(call, response, e);
    }


    @Override
    protected int getActivitylayout() {
        return R.layout.guide_main_layout;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public void onItemClick(int position) {
        // Opens the tapped advert's target by its type and param. onFinish then also starts the
        // main or splash screen and closes this one.
        AppAdvertBean mAppAdvertBean = mAppImageBanner.getItemPosition(position);
        AppConfig.startTypeActivity(mAppAdvertBean.getType(), mAppAdvertBean.getParam(), this, false);
        onFinish();
    }

    @Override
    public void click(View v) {
        if (v.getId() == R.id.guide_tg_click_id) {
            // The skip label ends the countdown early by calling the timer's onFinish directly,
            // which forwards to this activity's onFinish.
            mGuideCountDownTimer.onFinish();
        }
        super.click(v);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Adding 15 ms before dividing keeps a slightly early tick on the whole second. For
        // example, 4990 ms shows 5 rather than 4.
        mCountDown.setText(((millisUntilFinished + 15) / 1000) + " 跳过");
    }

    @Override
    public void onFinish() {
        // Cancels requests tagged with this activity and stops the timer before navigating, so
        // neither calls back afterwards. This method is reached from the timer, the skip label, a
        // banner tap, the error path and the fallback. The isFinishing check makes every call
        // after the first do nothing.
        OkGo.getInstance().cancelTag(this);
        if (mGuideCountDownTimer != null) {
            mGuideCountDownTimer.cancel();
        }
        if (isFinishing()) {
            return;
        }
        // Only a stored flag of 1 leads to MainAppActivity, and any other value goes to
        // SplashActivity.
        if( SharedPreferencesUtil.getInstance().getInit()==1){
            startMyActivity(MainAppActivity.class);
        } else {
            startMyActivity(SplashActivity.class);
        }
        finish();
    }


    private void showPrivacyDialog(String privacy) {
        // The dialog appears only while getFirstPrivacy is false, and otherwise the fallback
        // starts directly. The dialog's callback starts the same three-second fallback, so on
        // first run the move to the next screen waits for that callback.
        if (!SharedPreferencesUtil.getInstance().getFirstPrivacy()) {
            if (StringUtil.isEmptyString(privacy)) {
                return;
            }
            if (isFinishing()) {
                return;
            }
            // after recreation the system has restored the dialog: hand it its text and callback again
            AppPrivacyFisrtDialog mAppPrivacyFisrtDialog = (AppPrivacyFisrtDialog) getSupportFragmentManager().findFragmentByTag("privacy");
            boolean restored = mAppPrivacyFisrtDialog != null;
            if (!restored) {
                mAppPrivacyFisrtDialog = new AppPrivacyFisrtDialog();
            }
            mAppPrivacyFisrtDialog.setcallFinish(new AppPrivacyFisrtDialog.callFinish() {
                @Override
                public void call() {
                    notWorkToMain();
                }
            });
            mAppPrivacyFisrtDialog.setContent(privacy);
            // Only a new dialog is shown, because a restored one is already attached under the
            // "privacy" tag and showing it would add a second copy.
            if (!restored) {
                mAppPrivacyFisrtDialog.show(getSupportFragmentManager(), "privacy");
            }
        } else {
            notWorkToMain();
        }
    }
}
