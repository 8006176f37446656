/*
 * Runs the main home screen, which shows the user's stats, floating food bubbles, a fan-out menu,
 * looping background music and a rotating remark banner, and routes every button to a screen or
 * dialog, most of them gated by login. initView binds the views, registers with EventBus and
 * starts the bubble, menu and music loads. onResume, setPause and several events all lead to
 * getUserInfo, whose response feeds setUserInfo and setRemarkText. Feeding, skin choice, bubble
 * taps and WeChat binding each post a signed JSON request through OkGo, and on success they
 * usually refresh user info so the screen redraws. The three Handler fields, the media player and
 * the EventBus registration are shared state that onDestroy must clear.
 */
package com.app.ui.fragment.main;

import android.animation.AnimatorListenerAdapter;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cc.ibooker.zcountdownviewlib.CountDownView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import com.app.ThisAppApplication;
import com.app.bean.ErrorBean;
import com.app.bean.ad.AdvertRequestBean;
import com.app.bean.auth.WechatAuthRequestBean;
import com.app.bean.banner.VideoSeeBean;
import com.app.bean.bubble.BubbleListBean;
import com.app.bean.bubble.BubbleRequestBean;
import com.app.bean.dg.DgListBean;
import com.app.bean.menu.MenuListBean;
import com.app.bean.menu.MenuRequest;
import com.app.bean.skin.SkinRequest;
import com.app.bean.user.MainMessageBean;
import com.app.bean.user.UserBannerBean;
import com.app.bean.user.UserInfoRequest;
import com.app.bean.user.respone.LoginSuccessBean;
import com.app.bean.user.respone.UserInfoBean;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.BaseAdvertActivity;
import com.app.ui.activity.chart.AppChatActivity;
import com.app.ui.activity.cpa.CpaMainListActivity;
import com.app.ui.activity.dt.DtMainActivity;
import com.app.ui.activity.luck.LuckMainActivity;
import com.app.ui.activity.main.MainAppActivity;
import com.app.ui.activity.notice.IntroductionMainActivity;
import com.app.ui.activity.notice.NoticeMainActivity;
import com.app.ui.activity.packets.PacketsMainActivity;
import com.app.ui.activity.phb.PhbMainActivity;
import com.app.ui.activity.preview.JxnewsPreviewActivity;
import com.app.ui.activity.user.UserEarnMainAcivity;
import com.app.ui.activity.user.UserLoginActivity;
import com.app.ui.activity.user.UserYdzMainAcivity;
import com.app.ui.activity.xcx.XcxListAcitivy;
import com.app.ui.activity.ysdk.YsdkWebviewActivity;
import com.app.ui.activity.zzj.ZzjMainActivity;
import com.app.ui.fragment.BaseFragment;
import com.app.ui.fragment.dialog.LslSelectDialog;
import com.app.ui.fragment.dialog.WslSelectDialog;
import com.app.ui.fragment.dialog.ZbSelectDialog;
import com.app.ui.shared.CustomSharedDialog;
import com.app.ui.view.ButtonClickUtils;
import com.app.ui.view.ManagedMediaPlayer;
import com.app.ui.view.frame.FrameAnimation;
import com.app.ui.view.waterview.listener.WaterClickListener;
import com.app.ui.view.waterview.model.Water;
import com.app.ui.view.waterview.view.AntForestView;
import com.app.utils.AppConfig;
import com.app.utils.AppConstant;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.component.dly.xzzq_ywsdk.YwSDK_WebActivity;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Acts as its own click listener for every static button and for each generated menu icon. It is
 * also the bubble tap callback of AntForestView and the ShareSDK listener for the WeChat
 * authorization flow.
 */
public class MainFragmentOne extends BaseFragment<String> implements View.OnClickListener, WaterClickListener, PlatformActionListener {
    private AntForestView mAntForestView;
    /**
     * Frame animators for the bowl and for the click overlay; startXjDefaultAnimation pauses and
     * releases them only when they are non-null.
     */
    FrameAnimation mFrameAnimation;
    FrameAnimation mFrameAnimationClick;
    LslSelectDialog mLslSelectDialog;
    WslSelectDialog mWslSelectDialog;
    private ZbSelectDialog mZbSelectDialog;
    /**
     * Last choice made in the feed dialog: 0 for a plain feed, any other value for the one-key
     * feed path.
     */
    private int mWslType;
    /**
     * One row per skin, indexed by mSelectPf: row 0 is the base set and rows 1 to 9 are pf1 to
     * pf9. Each row holds the default, dj and eat frame-array resources in that order, so valid
     * skin indexes are 0 to 9.
     */
    int[][] mAllPhRes = new int[][]{
            {R.array.default_array, R.array.default_dj_array, R.array.eat_array,},
            {R.array.pf1_default_array, R.array.pf1_dj_array, R.array.pf1_eat_array,},
            {R.array.pf2_default_array, R.array.pf2_dj_array, R.array.pf2_eat_array,},
            {R.array.pf3_default_array, R.array.pf3_dj_array, R.array.pf3_eat_array,},
            {R.array.pf4_default_array, R.array.pf4_dj_array, R.array.pf4_eat_array,},
            {R.array.pf5_default_array, R.array.pf5_dj_array, R.array.pf5_eat_array,},
            {R.array.pf6_default_array, R.array.pf6_dj_array, R.array.pf6_eat_array,},
            {R.array.pf7_default_array, R.array.pf7_dj_array, R.array.pf7_eat_array,},
            {R.array.pf8_default_array, R.array.pf8_dj_array, R.array.pf8_eat_array,},
            {R.array.pf9_default_array, R.array.pf9_dj_array, R.array.pf9_eat_array,},
    };
    /**
     * Current skin index. It is loaded from preferences in initView, changed by the skin dialog
     * and reset to 0 when the 1007 event arrives.
     */
    private int mSelectPf;
    /**
     * Its visibility doubles as the feeding-in-progress flag: getFoods, getFoodsYj and the skin
     * dialog callback all test for VISIBLE.
     */
    private CountDownView mCountDownView;
    ManagedMediaPlayer mManagedMediaPlayer;
    private CustomSharedDialog mCustomSharedDialog;
    private ImageView mXjBg;
    private ImageView mClickXjBg;
    /**
     * True while the fan menu is spread out. imgClick flips it after choosing open or close, so
     * each call reverses the previous one.
     */
    private boolean isOpen;
    /**
     * Index 0 is the fixed click1 view and is never animated. Indices 1 and up are the menu icons
     * built by addTestImageView, which open and close move in mirrored pairs.
     */
    List<ImageView> imageViews = new ArrayList<>();
    /**
     * Created lazily for the WeChat authorization and reused; every ShareSDK callback and
     * authRquest dismiss it.
     */
    private ProgressDialog mProgressDialog;
    /**
     * When the stored init flag is 1, the profit panel, bubble view and red button are made
     * invisible. In every case the invite button is then shown, the red button is set to GONE and
     * both background images get the same drawable. This must run after mXjBg and mClickXjBg are
     * bound.
     */
    private void setinit(){
        if(SharedPreferencesUtil.getInstance().getInit() == 1){
                setVisable(R.id.profit_root_id);
                setVisable(R.id.wv_water);

                setVisable(R.id.red);

        }

        findView(R.id.yqhy).setVisibility(View.VISIBLE);
        findView(R.id.red).setVisibility(View.GONE);
        mXjBg.setBackgroundResource(R.mipmap.xj_bg_new);
        mClickXjBg.setBackgroundResource(R.mipmap.xj_bg_new);
    }
    /**
     * Uses INVISIBLE rather than GONE, so hidden views keep their space and the surrounding layout
     * does not shift.
     */
    private void setVisable(int id){
        findView(id).setVisibility(View.INVISIBLE);
    }
    /**
     * Order matters here. The two background views are looked up before setinit touches them, and
     * the bubble view gets its callback before getBubble can fill it. playMusic runs before the
     * play icon is chosen, and since its first call only creates and prepares the player, it does
     * not change the muted flag read right after.
     */
    @Override
    protected void initView() {
        findView(R.id.phb).setVisibility(View.VISIBLE);
        ((RelativeLayout.LayoutParams)findView(R.id.phb).getLayoutParams()).bottomMargin = getResources().getDimensionPixelOffset(R.dimen.space_12);
        mSelectPf = SharedPreferencesUtil.getInstance().getUserPf();
        mXjBg = findView(R.id.xj_bg);
        mClickXjBg = findView(R.id.click_xj_bg);
        mAntForestView = findView(R.id.wv_water);
        mCountDownView = findView(R.id.countdownView);
        mTextViewMessage = findView(R.id.message_id);
        mAntForestView.setCallBack(this);

        findView(R.id.dt).setOnClickListener(this);
        findView(R.id.phb).setOnClickListener(this);
        findView(R.id.lsl).setOnClickListener(this);
        findView(R.id.gg).setOnClickListener(this);
        findView(R.id.mj).setOnClickListener(this);
        findView(R.id.yqhy).setOnClickListener(this);
        findView(R.id.xj_bg).setOnClickListener(this);
        findView(R.id.play).setOnClickListener(this);
        findView(R.id.click_xj_bg).setOnClickListener(this);
        findView(R.id.wsl).setOnClickListener(this);
        findView(R.id.zb).setOnClickListener(this);
        findView(R.id.dzp).setOnClickListener(this);
        findView(R.id.kh).setOnClickListener(this);
        findView(R.id.red).setOnClickListener(this);
        findView(R.id.profit_root_id).setOnClickListener(this);
        findView(R.id.click_xj_bg_root).setOnClickListener(this);
        findView(R.id.hy).setOnClickListener(this);
        findView(R.id.ydz).setOnClickListener(this);
        // Type 0 starts in the idle state, which puts the fanhe drawable on the wan view.
        startXjDefaultAnimation(0);
        setinit();
        // Paired with unregister in onDestroy. Without it, onEventMainThread never receives the
        // refresh, reset and logout events.
        EventBus.getDefault().register(this);
        getBubble();
        playMusic();
        // A stored value of 1 means the user muted the music, because playMusic writes 1 when it
        // pauses. So the icon is bmg2 when muted and bmg1 otherwise.
        if (SharedPreferencesUtil.getInstance().getPlayMusic() == 1) {
            findView(R.id.play).setBackgroundResource(R.mipmap.bmg2);
        } else {
            findView(R.id.play).setBackgroundResource(R.mipmap.bmg1);
        }
        setButtom();
        getMenu();
        getMessage();

    }

    private void setButtom(){
        int shigh = AppConfig.getScreenHeight();
        int swid = AppConfig.getScreenWidth();
        int mY400 = AppConfig.getScreenHeight() / 20;
        AppConfig.getScreenWidth();
        AppConfig.getScreenHeight();

    }
    /**
     * Most buttons are gated the same way: a user who is not logged in is sent to
     * UserLoginActivity and the click ends there. The notice, wheel, service image, introduction,
     * play and fan toggle buttons work while logged out.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the area around the open fan forwards to click_xj_bg, so both close the menu
            // the same way.
            case R.id.click_xj_bg_root:
                findView(R.id.click_xj_bg).performClick();
                break;
            case R.id.click_xj_bg:
                // Closes the fan (imgClick flips isOpen back to false) and hides the overlay, then
                // shows the normal background again that type 1 hid.
                imgClick(findView(R.id.click_xj_bg_root));
                findView(R.id.click_xj_bg_root).setVisibility(View.GONE);
                mXjBg.setVisibility(View.VISIBLE);
                break;
            case R.id.xj_bg:
                // With init flag 1, the main background ignores taps entirely, which matches
                // setinit hiding the other play areas.
                if (SharedPreferencesUtil.getInstance().getInit() == 1) {
                    return;
                }
                if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
                    startMyActivity(UserLoginActivity.class);
                    return;
                }

                // Type 1 shows the fan overlay and toggles the fan; see startXjDefaultAnimation.
                startXjDefaultAnimation(1);
                break;
            case R.id.zb:
                if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
                    startMyActivity(UserLoginActivity.class);
                    return;
                }
                ShowZbDialog();
                break;
            case R.id.profit_root_id:
                if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
                    startMyActivity(UserLoginActivity.class);
                    return;
                }
                startMyActivity(ZzjMainActivity.class);
                break;
            case R.id.gg:
                startMyActivity(NoticeMainActivity.class);
                break;
            case R.id.lsl:
                if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
                    startMyActivity(UserLoginActivity.class);
                    return;
                }
                showLslDialog();
                break;
            case R.id.dzp:
                startMyActivity(LuckMainActivity.class);
                break;
            case R.id.dt:
                if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
                    startMyActivity(UserLoginActivity.class);
                    return;
                }
                startMyActivity(DtMainActivity.class);
                break;
            case R.id.phb:
                if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
                    startMyActivity(UserLoginActivity.class);
                    return;
                }
                startMyActivity(PhbMainActivity.class);
                break;
            case R.id.wsl:
                if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
                    startMyActivity(UserLoginActivity.class);
                    return;
                }
                // The dialog opens only when ButtonClickUtils.isFastClick() returns true, which
                // adds a click throttle on top of the login check.
                if(!ButtonClickUtils.isFastClick())return;
                showwslDialog();
                break;
            case R.id.kh: {
                Intent intent = new Intent();
                // Shows a bundled asset image through the preview activity; menu item 6 opens the
                // same image.
                intent.putExtra("url", "file:///android_asset/kf.jpg");
                startMyActivity(intent, JxnewsPreviewActivity.class);
                break;
            }
            case R.id.mj:
                startMyActivity(IntroductionMainActivity.class);
                break;
            case R.id.yqhy:
                if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
                    startMyActivity(UserLoginActivity.class);
                    return;
                }
                // Share content comes from values cached in preferences, so the dialog shows
                // whatever was last stored there.
                showSharedDialog(SharedPreferencesUtil.getInstance().getShareTitle(), SharedPreferencesUtil.getInstance().getShareDesc(), SharedPreferencesUtil.getInstance().getShareLogo(), SharedPreferencesUtil.getInstance().getShareLink());
                break;
            case R.id.hy:

                if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
                    startMyActivity(UserLoginActivity.class);
                    return;
                }
                startMyActivity(UserEarnMainAcivity.class);
                break;
            case R.id.ydz:
                if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
                    startMyActivity(UserLoginActivity.class);
                    return;
                }
                startMyActivity(UserYdzMainAcivity.class);
                break;
            case R.id.red:
                if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
                    startMyActivity(UserLoginActivity.class);
                    return;
                }
                startMyActivity(PacketsMainActivity.class);
                break;
            // Every generated menu icon shares this id, and the tapped item is carried in the view
            // tag set by addTestImageView.
            case R.id.menu_id:

                        if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
                            startMyActivity(UserLoginActivity.class);
                            return;
                        }

                // The fan is closed first, so the overlay is gone before the chosen action opens a
                // screen or dialog.
                findView(R.id.click_xj_bg).performClick();
                MenuListBean.MenuListItem item = (MenuListBean.MenuListItem) v.getTag();
                // An empty nid ends the click. The nid must be numeric, because Integer.valueOf
                // throws NumberFormatException otherwise. Values not listed below, such as 10,
                // fall through and do nothing.
                if(StringUtil.isEmptyString(item.getNid()))
                    return;
                if (item != null) {
                    switch (Integer.valueOf(item.getNid())) {
                        // Switches tabs in the hosting MainAppActivity: nid 1 selects tab 2 and
                        // nid 2 selects tab 1. The cast fails if the fragment is hosted by another
                        // activity.
                        case 1:
                            ((MainAppActivity) getActivity()).goSelect(2);
                            break;
                        case 2:
                            ((MainAppActivity) getActivity()).goSelect(1);
                            break;
                        case 3:
                            startMyActivity(DtMainActivity.class);
                            break;
                        case 4:
                            startMyActivity(PhbMainActivity.class);
                            break;
                        case 5:

                            ShowZbDialog();
                            break;
                        case 6:
                            Intent intent = new Intent();
                            intent.putExtra("url", "file:///android_asset/kf.jpg");
                            startMyActivity(intent, JxnewsPreviewActivity.class);
                            break;
                        case 7:
                            startMyActivity(LuckMainActivity.class);
                            break;
                        case 8:
                            showLslDialog();
                            break;
                        case 9:
                            showSharedDialog(SharedPreferencesUtil.getInstance().getShareTitle(), SharedPreferencesUtil.getInstance().getShareDesc(), SharedPreferencesUtil.getInstance().getShareLogo(), SharedPreferencesUtil.getInstance().getShareLink());
                            break;
                        case 11:
                            startMyActivity(NoticeMainActivity.class);
                            break;
                        case 12:
                            startMyActivity(IntroductionMainActivity.class);
                            break;
                        // Opens the item URL in the web view with type 1, but only when a URL is
                        // present; an empty URL makes the tap do nothing.
                        case 13:
                            if (!StringUtil.isEmptyString(item.getUrl())){
                                Intent intenxcx = new Intent();
                                intenxcx.putExtra("type", 1);
                                intenxcx.putExtra("url", item.getUrl());
                                startMyActivity(intenxcx, YsdkWebviewActivity.class);
                            }

                            break;
                        case 14:
                            startMyActivity(CpaMainListActivity.class);
                            break;
                        case 15:
                            // Hands control to the YwSDK web screen through its companion open
                            // method.
                            YwSDK_WebActivity.Companion.open(getActivity());
                            break;
                        case 16:
                            // Opens the mini-program list with type 1 and the fixed title set on
                            // the next line.
                            Intent intenxcx  = new Intent();
                            intenxcx.putExtra("type", 1);
                            intenxcx.putExtra("title", "小程序");
                            startMyActivity(intenxcx,XcxListAcitivy.class);
                            break;
                    }

                }
                break;
            case R.id.play:
                playMusic();
                break;


        }

    }

    //在线客服
    private void register() {
        ChatClient.getInstance().register(SharedPreferencesUtil.getInstance().getUserMobile(), SharedPreferencesUtil.getInstance().getPasswd(), new Callback() {
            @Override
            public void onSuccess() {
                login();
            }

            @Override
            public void onError(int i, String s) {
                if (i == 203) {
                    login();
                }
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    //以登录方式开启客服
    private void login() {
        ChatClient.getInstance().login(SharedPreferencesUtil.getInstance().getUserMobile(), SharedPreferencesUtil.getInstance().getPasswd(), new Callback() {
            @Override
            public void onSuccess() {
                //包装会话参数
                Intent intent = new IntentBuilder(getActivity()).setTargetClass(AppChatActivity.class)
                        .setServiceIMNumber("KEFU_IM_NUMBER_PLACEHOLDER")
                        .build();
                //跳转至聊天界面
                startActivity(intent);
            }

            @Override
            public void onError(int i, String s) {
                if (i == 100) {
                    DebugUntil.createInstance().toastStr("用户不存在");
                }
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    /**
     * The dialog and its callback are built once and reused. On a pick, the new skin is stored in
     * mSelectPf, sent to the server and saved to preferences, and then the bowl is redrawn: type 2
     * while the feeding countdown is visible, type 0 otherwise.
     */
    private void ShowZbDialog() {
        if (mZbSelectDialog == null) {
            mZbSelectDialog = new ZbSelectDialog();
            mZbSelectDialog.setPlatCall(new ZbSelectDialog.playCall() {
                @Override
                public void call(int mclick, ZbSelectDialog dialog) {
                    mSelectPf = mclick;
                    setSkin(mSelectPf);
                    SharedPreferencesUtil.getInstance().setUserPf(mSelectPf);
                    if (mCountDownView.getVisibility() == View.VISIBLE) {
                        startXjDefaultAnimation(2);
                    } else {
                        startXjDefaultAnimation(0);
                    }
                }
            });
        }
        // Skips a second show while the dialog is already visible.
        if (mZbSelectDialog.isVisible()) return;
        List<Integer> skinImages = new ArrayList<>();
        // Builds one preview id per skin row: row i contributes entry i of its default frame
        // array, or -1 if that entry has no resource. For row 3, that is item 3 of
        // pf3_default_array.
        for (int i = 0; i < mAllPhRes.length; i++) {
            TypedArray ta = getResources().obtainTypedArray(mAllPhRes[i][0]);
            skinImages.add(ta.getResourceId(i, -1));
            // recycle hands the TypedArray back to the resource system, so it must not be read
            // after this.
            ta.recycle();
        }

        mZbSelectDialog.show(getChildFragmentManager(), "zb", skinImages);
    }
    //设置皮肤
    private void setSkin(int skin) {
        // The response body is ignored, so the local skin change made in ShowZbDialog stands
        // whatever the server answers.
        SkinRequest request = new SkinRequest();
        request.setUserid(SharedPreferencesUtil.getInstance().getToken());
        request.setSkinid(skin);
        // setSign is called after the user id and skin id are set and before serialization, the
        // same order every request in this class follows.
        request.setSign();
        PostRequest postRequest = OkGo.post("https://backend.example/App/Index/skin")
                .tag("skin")
                .upJson(Convert.toJson(request));

        postRequest.execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

            }
        });
    }

    /**
     * A callback value of -1 leads to the WeChat binding prompt; other values are ignored here.
     * The isAdded check also blocks a second show while an earlier show is still pending, because
     * the fragment manager throws when an already-added fragment is added again.
     */
    public void showLslDialog() {

        if (mLslSelectDialog == null) {
            mLslSelectDialog = new LslSelectDialog();
            mLslSelectDialog.setPlatCall(new LslSelectDialog.playCall() {
                @Override
                public void call(int mclick, LslSelectDialog dialog) {

                    if(mclick == -1){
                       bindWx();
                    }
                }
            });
        }

        if (mLslSelectDialog.isVisible() || mLslSelectDialog.isAdded()) return;
        mLslSelectDialog.show(getChildFragmentManager(), "lsl");
    }

    /**
     * The dialog dismisses itself before feeding starts. Choice 0 calls getFoods and any other
     * value calls getFoodsYj with type 1; both refuse while the countdown is visible.
     */
    private void showwslDialog() {
        if (mWslSelectDialog == null) {
            mWslSelectDialog = new WslSelectDialog();
            mWslSelectDialog.setPlatCall(new WslSelectDialog.playCall() {
                @Override
                public void call(int mclick, WslSelectDialog dialog) {
                    dialog.dismiss();
                    if (mclick == 0) {
                        getFoods();
                    } else {
                        getFoodsYj(1);
                    }
                    mWslType = mclick;
                }
            });
        }
        if (mWslSelectDialog.isVisible()) return;
        mWslSelectDialog.show(getChildFragmentManager(), "wsl");
    }

    /**
     * Switches the bowl and background between three states. Types 0 and 2 release mFrameAnimation
     * if it exists, then show fanhe or fanhe2. Type 1 releases mFrameAnimationClick, hides the
     * main background, shows the fan overlay and toggles the fan. Any other type does nothing.
     */
    private void startXjDefaultAnimation(int type) {
        if (type == 0) {//0为默认
            if (mFrameAnimation != null) {
                mFrameAnimation.pauseAnimation();
                mFrameAnimation.release();
            }
            findView(R.id.wan).setBackgroundResource(R.mipmap.fanhe);
        } else if (type == 1) {//1为点击
            if (mFrameAnimationClick != null) {
                mFrameAnimationClick.pauseAnimation();
                mFrameAnimationClick.release();
            }
            // INVISIBLE keeps the background's space while the overlay is shown; the click_xj_bg
            // handler makes it VISIBLE again.
            mXjBg.setVisibility(View.INVISIBLE);
            findView(R.id.click_xj_bg_root).setVisibility(View.VISIBLE);
            imgClick(findView(R.id.click_xj_bg_root));
        } else if (type == 2) {//2为进食
            if (mFrameAnimation != null) {
                mFrameAnimation.pauseAnimation();
                mFrameAnimation.release();
            }
            findView(R.id.wan).setBackgroundResource(R.mipmap.fanhe2);
        }
    }

    private int[] getRes(int position) {
        TypedArray ta = getResources().obtainTypedArray(mAllPhRes[mSelectPf][position]);
        int[] resIds = new int[ta.length()];
        for (int i = 0; i < resIds.length; i++) {
            resIds[i] = ta.getResourceId(i, -1);
        }
        ta.recycle(); // Important!
        return resIds;
    }

    private void floatAnim(View view, int mDuration) {
        List<Animator> animatorList = new ArrayList<Animator>();
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "translationY", -6f, 6f, -6f);
        anim1.setDuration(2000);
        anim1.setRepeatCount(ValueAnimator.INFINITE);  // 设置动画重复次数
        anim1.setRepeatMode(ValueAnimator.RESTART);  // 设置动画循环模式。
        anim1.start();
        animatorList.add(anim1);
        AnimatorSet animSet = new AnimatorSet();        // 组合动画
        animSet.playTogether(animatorList);
        animSet.setStartDelay(mDuration);
        animSet.start();
    }

    /**
     * Reuses one dialog and reapplies the four values on each show, so a changed share config is
     * picked up. Returns early while the dialog is already visible.
     */
    private void showSharedDialog(String shareTitle, String shareDesc, String shareLogo, String shareLink) {
        if (mCustomSharedDialog == null)
            mCustomSharedDialog = new CustomSharedDialog();

        if (mCustomSharedDialog.isVisible()) return;
        mCustomSharedDialog.setTitle(shareTitle);
        mCustomSharedDialog.setContent(shareDesc);
        mCustomSharedDialog.setmImagePath(shareLogo);
        mCustomSharedDialog.setUrl(shareLink);
        mCustomSharedDialog.show(getChildFragmentManager(), "shared");
    }

    /**
     * Alternates between open and close on each call, starting with open because isOpen begins
     * false.
     */
    public void imgClick(View view) {
        // 点击动画
        if (isOpen) {
            close();
        } else {
            open();
        }
        isOpen = !isOpen;
    }

    /**
     * Rebuilds the fan icons from the menu response. Icons from an earlier call are removed and
     * the list is cleared. Then one space_40-sized ImageView per item is stacked at the same
     * bottom-centre spot, space_200 above the bottom, for open to spread out later. All icons
     * share R.id.menu_id and carry their item as a tag, so onClick can tell them apart.
     */
    private void addTestImageView(List<MenuListBean.MenuListItem> body) {
        RelativeLayout relativeLayout = findView(R.id.click_xj_bg_root);
        if (imageViews != null && imageViews.size() > 0) {
            for (int i = 0; i < imageViews.size(); i++) {
                relativeLayout.removeView(imageViews.get(i));
            }
        }
        imageViews.clear();
        for (int i = 0; i < body.size(); i++) {
            final ImageView img = new ImageView(getActivity());
            img.setId(R.id.menu_id);
            img.setOnClickListener(this);
            img.setTag(body.get(i));
            ThisAppApplication.loadImage(body.get(i).getIcon(), img);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.space_200);
            params.width = getResources().getDimensionPixelOffset(R.dimen.space_40);
            params.height = getResources().getDimensionPixelOffset(R.dimen.space_40);
            relativeLayout.addView(img, params);
            imageViews.add(img);
        }
        // click1 is inserted at index 0 after the loop, which is why open and close start counting
        // at 1.
        imageViews.add(0,(ImageView)findView(R.id.click1));
    }

    /**
     * Odd and even indexes form mirrored pairs: odd index i and even index i+1 share one angle,
     * one moving left and one right. Each moves 200 px along a 110-degree spread plus a fixed x85
     * sideways offset, fading and scaling in from 0.1 over 100 ms. The angle uses integer
     * division. With five views (four icons), i = 1 gives 110 / 4 = 27 degrees, so x = -x85 - 90
     * and y = -178; i = 2 mirrors this to x85 + 90 and y = -178. Indexes 3 and 4 use 82 degrees,
     * giving 198 and -27.
     */
    private void open() {
        // With no menu loaded yet the list is empty, so nothing moves.
        if (imageViews.size() == 0) return;
        for (int i = 1; i < imageViews.size(); i++) {
            int x2 = 0;
            int y2 = 0;
            if (i % 2 != 0) {
                // 奇数项展开到左侧
                x2 = -getResources().getDimensionPixelOffset(R.dimen.x85) - (int) (200 * Math.sin(Math.toRadians((i * 110) / (imageViews.size() - 1))));
                y2 = -(int) (200 * Math.cos(Math.toRadians((i * 110) / (imageViews.size() - 1))));
            } else {

                x2 = getResources().getDimensionPixelOffset(R.dimen.x85) + (int) (200 * Math.sin(Math.toRadians(((i - 1) * 110) / (imageViews.size() - 1))));
                y2 = -(int) (200 * Math.cos(Math.toRadians(((i - 1) * 110) / (imageViews.size() - 1))));
            }
            ObjectAnimator translationX = ObjectAnimator.ofFloat(imageViews.get(i), "TranslationX", 0f, x2);
            ObjectAnimator translationY = ObjectAnimator.ofFloat(imageViews.get(i), "TranslationY", 0f, y2);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(imageViews.get(i), "alpha", 0.0f, 1.0f);
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageViews.get(i), "scaleX", 0.1f, 1.0f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageViews.get(i), "scaleY", 0.1f, 1.0f);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(translationX,
                    translationY,
                    alpha,
                    scaleX,
                    scaleY
            );
            set.setDuration(100);
            set.start();
        }

    }

    /**
     * Moves each icon back to its start while fading and shrinking to 0.1 over 100 ms. The
     * starting offset is recomputed with a 180 px radius, a 90-degree spread and no x85 shift, so
     * it differs from the point open moved the icon to. With five views, i = 1 starts from x =
     * -(int)(180 sin 22°) = -67 and y = -166.
     */
    private void close() {
        for (int i = 1; i < imageViews.size(); i++) {
            int x2 = 0;
            int y2 = 0;
            if (i % 2 != 0) {
                x2 = -(int) (180 * Math.sin(Math.toRadians((i * 90) / (imageViews.size() - 1))));
                y2 = -(int) (180 * Math.cos(Math.toRadians((i * 90) / (imageViews.size() - 1))));
            } else {
                x2 = (int) (180 * Math.sin(Math.toRadians(((i - 1) * 90) / (imageViews.size() - 1))));
                y2 = -(int) (180 * Math.cos(Math.toRadians(((i - 1) * 90) / (imageViews.size() - 1))));
            }
            ObjectAnimator translationX = ObjectAnimator.ofFloat(imageViews.get(i), "TranslationX", x2,0f);
            ObjectAnimator translationY = ObjectAnimator.ofFloat(imageViews.get(i), "TranslationY",y2,0f);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(imageViews.get(i), "alpha", 1.0f, 0.0f);
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageViews.get(i), "scaleX", 1.0f, 0.1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageViews.get(i), "scaleY", 1.0f, 0.1f);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(translationX,
                    translationY,
                    alpha,
                    scaleX,
                    scaleY
            );
            set.setDuration(100);
            set.start();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_one_layout;
    }
    /**
     * Chooses how setMessageData shows a new banner: false shows it at once, true slides it in.
     */
    private boolean isFirst;
    @Override
    protected void initData() {

    }

    /**
     * Tears down everything that outlives the view: the EventBus registration, the bubble
     * animation, the media player, and all pending posts on the three handlers, so no delayed
     * runnable calls back into a destroyed fragment. The player field is set to null so later
     * onResume or setPause calls skip it.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mAntForestView != null)
            mAntForestView.stopAnim();
        if (mManagedMediaPlayer != null) {
            mManagedMediaPlayer.release();
            mManagedMediaPlayer = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (myhandleGone != null) {
            myhandleGone.removeCallbacksAndMessages(null);
        }
        if (myhandleLeft != null) {
            myhandleLeft.removeCallbacksAndMessages(null);
        }
        super.onDestroy();

    }

    /**
     * greenrobot EventBus delivers events to methods with this name on the main thread. Type 1008
     * refreshes user info and 1006 reloads bubbles. Type 1007 resets the screen to a blank
     * logged-out state, and 1010 sends setUserInfo down its logout path.
     */
    public void onEventMainThread(AppConstant event) {
        if (event.type == 1008) {
            getUserInfo();
        } else if (event.type == 1006) {
            getBubble();
        } else if (event.type == 1007) {
            // The blank bean has status 1 and logout 0, so setUserInfo takes its normal path. It
            // draws zeros, the default face (empty headimg) and 0 percent progress, and with
            // feed_time 0 it shows the idle bowl.
            UserInfoBean bean = new UserInfoBean();
            bean.setAddtime("0");
            bean.setHeadimg("");
            bean.setCode("");
            bean.setEggs("0");
            bean.setEggs_total("0");
            bean.setFoods("0");
            bean.setFeed_foods("0");
            bean.setTotal_foods("0");
            bean.setLevel("0");
            bean.setFeed_time("0");
            bean.setTotal_level("9");
            bean.setUser_level_eggs("0");
            bean.setLogout(0);
            bean.setLevel_eggs_total("0");
            bean.setLevel_per("0");
            bean.setFoods_per("0");
            bean.setYestoday_money(0f);
            bean.setStatus(1);
            // The skin is reset to 0 before the redraw, so later skin use starts from the base
            // row.
            mSelectPf = 0;
            setUserInfo(bean);
            // Bubbles and the countdown are cleared after the redraw, because setUserInfo with a
            // zero feed time does not stop a running countdown.
            mAntForestView.stopAnim();
            mAntForestView.removeAllViews();
            mCountDownView.stopCountDown();
            mCountDownView.setVisibility(View.GONE);
            findView(R.id.remark_txt_id).setVisibility(View.GONE);
        } else if (event.type == 1010) {
            // A bean with logout 1 makes setUserInfo clear the login, show the prompt and post
            // 1007, which this same method then handles to blank the screen.
            UserInfoBean bean = new UserInfoBean();
            bean.setLogout(1);
            setUserInfo(bean);
        }
    }

    /**
     * The negative button opens the login screen; the positive button only closes the dialog.
     */
    private void alertLogout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("您的账号已在其他设备登录，是否重新登录！");
        builder.setNegativeButton("去登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startMyActivity(UserLoginActivity.class);
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    /**
     * Logout 1 or status 0 ends the session: preferences are cleared, the prompt is shown and 1007
     * is posted, and no stats are drawn.
     */
    private void setUserInfo(UserInfoBean info) {
        if (info.getLogout() == 1 || info.getStatus() == 0) {
            SharedPreferencesUtil.getInstance().loginOut();
            alertLogout();
            EventBus.getDefault().post(new AppConstant().setType(1007));
            return;
        }
        if (StringUtil.isEmptyString(info.getHeadimg()))
            ((ImageView) findView(R.id.u_face)).setImageResource(R.drawable.default_loading_bg);
        else
            ThisAppApplication.loadImage(info.getHeadimg(), (ImageView) findView(R.id.u_face));
        // Caches the level, red-pack level, egg total and parent flag in preferences before
        // drawing.
        SharedPreferencesUtil.getInstance().setUserLevel(info.getLevel());
        SharedPreferencesUtil.getInstance().setlevelRedpack(info.getLevelRedpack());
        SharedPreferencesUtil.getInstance().setEggTotal(info.getEggs());
        SharedPreferencesUtil.getInstance().setistparent(info.getIstparent());
        ((TextView) findView(R.id.dj_txt)).setText("LV" + info.getLevel());
        ((TextView) findView(R.id.eggs_txt)).setText(info.getUser_level_eggs() + "/" + info.getLevel_eggs_total());
        ((TextView) findView(R.id.jd_num_id)).setText(info.getEggs() + "个");
        ((TextView) findView(R.id.wsl_num_id)).setText(info.getFoods() + "g");
        ((TextView) findView(R.id.profit_price_id)).setText("￥" + info.getYestoday_money());
        ((TextView) findView(R.id.jd_edd)).setText(info.getFeed_foods() + "g" + "/" + info.getTotal_foods() + "g");
        // The per values are fractions sent as strings: "0.35" becomes 35.0 and the bar shows 35.
        // A non-numeric string makes Float.valueOf throw.
        float level_eggs_total = Float.valueOf(info.getLevel_per()) * 100;
        ((ProgressBar) findView(R.id.progress_id)).setProgress((int) level_eggs_total);
        float user_level_eggs = Float.valueOf(info.getFoods_per()) * 100;
        ((ProgressBar) findView(R.id.eggs_progress_id)).setProgress((int) user_level_eggs);

        // A positive feed_time means feeding is in progress, so the countdown is shown and started
        // from that value. Zero or less shows the idle bowl.
        int count = Integer.valueOf(info.getFeed_time());
        if (count > 0) {
            // 进食中，开始倒计时
            mCountDownView.setVisibility(View.VISIBLE);
            mCountDownView.setCountTime(count)
                    .setHourTvTextColorHex("#FFFFFF")
                    .setHourTvGravity(CountDownView.CountDownViewGravity.GRAVITY_CENTER)
                    .setHourTvTextSize(12)
                    .setTimeTvBackgroundColorHex("#00FFFFFF")
                    .setHourColonTvSize(12, 0)
                    .setHourColonTvTextColorHex("#FFFFFF")
                    .setHourColonTvGravity(CountDownView.CountDownViewGravity.GRAVITY_CENTER)
                    .setHourColonTvTextSize(12)
                    .setMinuteTvTextColorHex("#FFFFFF")
                    .setMinuteTvTextSize(12)
                    .setMinuteColonTvSize(18, 0)
                    .setMinuteColonTvTextColorHex("#FFFFFF")
                    .setMinuteColonTvTextSize(12)
                    .setSecondTvTextColorHex("#FFFFFF")
                    .setSecondTvTextSize(12)
                    .startCountDown()
                    .setCountDownEndListener(new CountDownView.CountDownEndListener() {
                        @Override
                        public void onCountDownEnd() {
                            // The countdown is hidden first, so getFoodsYj below does not see it
                            // as visible and refuse.
                            mCountDownView.setVisibility(View.GONE);
                            // The refresh waits 1000 ms before asking the server for new stats.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getUserInfo();
                                }
                            }, 1000);


                            // For feed type 2, a new one-key feed of type 2 starts as soon as the
                            // countdown ends, so feeding continues without a tap.
                            if (info.getFeed_type() == 2){
                                getFoodsYj(2);
                            }

                        }
                    });

        } else {
            //not
            startXjDefaultAnimation(0);
        }

    }
    /**
     * Banner text moved by the slide animations in startAnimationLeft and startAnimtVisable.
     */
    private TextView mTextViewMessage;
    /**
     * Seconds a remark stays visible, taken from the banner's time field.
     */
    private int mTime;
    /**
     * Seconds the remark stays hidden between two messages, taken from the banner's interval
     * field.
     */
    private int mInterval;
    private String mClickString;
    private List<String> mMe;
    /**
     * Index into mMe of the remark on screen; it wraps to 0 past the end.
     */
    private int mCurrentPositon;
    /**
     * Static and holding a WeakReference, so a queued message does not keep the fragment alive.
     * Any message hides the remark through setGone.
     */
    private static class Myhandle extends Handler {
        private WeakReference<MainFragmentOne> reference;

        public Myhandle(MainFragmentOne fragment) {
            reference = new WeakReference<MainFragmentOne>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            reference.get().setGone();
        }
    }
    /**
     * Posted with a delay of mTime seconds; it passes control to handler, which starts the hidden
     * phase.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(-1);
        }
    };
    /**
     * Posted with a delay of mInterval seconds; it passes control to myhandleGone, which shows the
     * next remark.
     */
    private Runnable runnableGons = new Runnable() {
        @Override
        public void run() {
            myhandleGone.sendEmptyMessage(-1);
        }
    };
    private Handler handler = new Myhandle(this);
    /**
     * True once the remark cycle is running, so repeated getUserInfo responses (one per onResume)
     * do not post a second chain of timers.
     */
    private boolean isInit;
    /**
     * Starts or stops the remark cycle: each message is visible for mTime seconds and hidden for
     * mInterval seconds, then the next one shows. With time 5, interval 3 and two messages, the
     * first shows for 5 s and hides for 3 s, then the second shows for 5 s and hides for 3 s, then
     * the first returns. A time of 0 or an empty queue hides the text, cancels both handlers and
     * clears isInit so a later banner can restart the cycle.
     */
    private void setRemarkText(UserBannerBean bean) {

        // A null banner hides the text, stops both timers and clears isInit.
        if (bean == null) {
            findView(R.id.remark_txt_id).setVisibility(View.GONE);
            myhandleGone.removeCallbacksAndMessages(null);
            handler.removeCallbacksAndMessages(null);
            isInit = false;
        }
        // A non-numeric time or interval makes Integer.valueOf throw, which is caught and printed
        // here.
        try {
            mTime = Integer.valueOf(bean.getTime());
            mInterval = Integer.valueOf(bean.getInterval());
            mClickString = bean.getClick();
            mMe = bean.getMequeen();
            ((TextView) findView(R.id.remark_txt11_id)).setText(mClickString);
            if (mTime > 0 && mMe.size() != 0) {
                findView(R.id.remark_txt_id).setVisibility(View.VISIBLE);
                if (!isInit) {
                    ((TextView) findView(R.id.remark_txt_id)).setText(mMe.get(0));
                    isInit = true;
                    handler.postDelayed(runnable, mTime * 1000);
                }

            }else {
                findView(R.id.remark_txt_id).setVisibility(View.GONE);
                myhandleGone.removeCallbacksAndMessages(null);
                handler.removeCallbacksAndMessages(null);
                isInit = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // 显示下一条提示
    public void setChangeText() {
        // Advances to the next message with wrap-around. The first call after a start moves from
        // index 0 to 1, because setRemarkText already showed message 0. It then schedules the next
        // hide phase.
        mCurrentPositon++;
        if (mCurrentPositon >= mMe.size()) {
            mCurrentPositon = 0;
        }
        handler.postDelayed(runnable, mTime * 1000);
        findView(R.id.remark_txt_id).setVisibility(View.VISIBLE);
        ((TextView) findView(R.id.remark_txt_id)).setText(mMe.get(mCurrentPositon));
    }
    /**
     * Uses the same weak-reference pattern as Myhandle; any message shows the next remark through
     * setChangeText.
     */
    private static class MyhandleGone extends Handler {
        private WeakReference<MainFragmentOne> reference;

        public MyhandleGone(MainFragmentOne fragment) {
            reference = new WeakReference<MainFragmentOne>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            reference.get().setChangeText();
        }
    }
    private MyhandleGone myhandleGone = new MyhandleGone(this);
    /**
     * Hides the remark and schedules the next one after mInterval seconds.
     */
    public void setGone() {
        myhandleGone.postDelayed(runnableGons, mInterval * 1000);
        findView(R.id.remark_txt_id).setVisibility(View.GONE);
    }
    /**
     * Runs only while logged in. The response draws the stats and updates the remark banner, and a
     * failed result shows the server message. getBubble is started alongside this request, not
     * after its response.
     */
    private void getUserInfo() {
        if (!SharedPreferencesUtil.getInstance().getIsLogin())
            return;
        UserInfoRequest request = new UserInfoRequest();
        request.setImei(AppConfig.getImei());
        request.setUserid(SharedPreferencesUtil.getInstance().getToken());
        request.setSign();
        PostRequest postRequest = OkGo.post("https://backend.example/App/Index/getUserInfo")
                .tag("getUserInfo")
                .upJson(Convert.toJson(request));
        postRequest.execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    // Parse failures are swallowed, so the screen stays as it was.
                    LoginSuccessBean bean = Convert.fromJson(s, LoginSuccessBean.class);
                    if (!bean.IsSuccess()) {
                        DebugUntil.createInstance().toastStr(bean.getMsg());
                    } else {
                        setUserInfo(bean.getBody());
                        setRemarkText(bean.getBanner());
                    }
                } catch (Exception e) {
                }
            }
        });
        getBubble();
    }

    /**
     * The raw body must contain the code-200 text before it is parsed at all; ErrorBean then
     * confirms success and BubbleListBean supplies the items. Each item becomes a Water holding
     * its foods value as an int, its title and the item itself for onWaterClick. An empty or
     * missing body leaves the current bubbles in place, and any exception is dropped.
     */
    private void getBubble() {
        BubbleRequestBean bean = new BubbleRequestBean();
        bean.setUserid(SharedPreferencesUtil.getInstance().getToken());
        bean.setSign();
        PostRequest postRequest = OkGo.post("https://backend.example/App/Index/bubble")
                .tag("bubble")
                .upJson(Convert.toJson(bean));
        postRequest.execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    if (!StringUtil.isEmptyString(s)) {
                        if (!StringUtil.isEmptyString(s) && s.contains("\"code\":\"200\"")) {
                            ErrorBean bean = Convert.fromJson(s, ErrorBean.class);
                            if (bean.IsSuccess()) {
                                BubbleListBean bubbleListBean = Convert.fromJson(s, BubbleListBean.class);
                                if (bubbleListBean.getBody() != null && bubbleListBean.getBody().size() > 0) {
                                    List<Water> waters = new ArrayList<>();
                                    for (int i = 0; i < bubbleListBean.getBody().size(); i++) {
                                        waters.add(new Water(Integer.valueOf(bubbleListBean.getBody().get(i).getFoods()), bubbleListBean.getBody().get(i).getTitle(), bubbleListBean.getBody().get(i)));
                                    }
                                    mAntForestView.setWaters(waters);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * Music resumes only when the fragment is the visible page and is not muted. User info is
     * refreshed on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && SharedPreferencesUtil.getInstance().getPlayMusic() != 1) {
            if (mManagedMediaPlayer != null) {
                mManagedMediaPlayer.start();
            }
        }
        getUserInfo();

    }


    /**
     * Pauses the music whenever the fragment leaves the foreground; onResume decides whether to
     * restart it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mManagedMediaPlayer != null)
            mManagedMediaPlayer.pause();
    }

    /**
     * Flag 0 refreshes the stats and resumes the music unless it is muted; any other flag only
     * pauses the music.
     */
    public void setPause(int mFlag) {
        if (mFlag == 0) {
            getUserInfo();
        }
        if (mManagedMediaPlayer != null) {
            if (mFlag == 0 && SharedPreferencesUtil.getInstance().getPlayMusic() != 1) {
                mManagedMediaPlayer.start();
            } else {
                mManagedMediaPlayer.pause();
            }
        }
    }

    private void startFoodAni() {
        if (mFrameAnimation != null) {
            mFrameAnimation.pauseAnimation();
            mFrameAnimation.release();
        }
        startXjDefaultAnimation(2);
    }

    /**
     * Refuses while the feeding countdown is visible. Otherwise it shows the host's wait dialog,
     * posts the feed request and hides the dialog on success or on error. Success refreshes user
     * info, which starts the countdown, and the server message is shown either way.
     */
    private void getFoods() {
        if (mCountDownView.getVisibility() == View.VISIBLE) {
            DebugUntil.createInstance().toastStr("小鸡正在进食");
            return;
        }
        ((BaseActivity) getActivity()).showWaitDialog();
        BubbleRequestBean bean = new BubbleRequestBean();
        bean.setUserid(SharedPreferencesUtil.getInstance().getToken());
        bean.setSign();
        PostRequest postRequest = OkGo.post("https://backend.example/App/Index/userFeed")
                .upJson(Convert.toJson(bean))
                .tag("userFeed");
        postRequest.execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ((BaseActivity) getActivity()).dissWaitDialog();
                try {
                    ErrorBean bean = Convert.fromJson(s, ErrorBean.class);
                    if (bean.IsSuccess()) {
                        getUserInfo();
                    }
                    DebugUntil.createInstance().toastStr(bean.getMsg());
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                ((BaseActivity) getActivity()).dissWaitDialog();
            }
        });
    }

    /**
     * Same flow as getFoods but against the one-key endpoint, with tpe sent as a string: 1 when
     * chosen in the feed dialog, 2 when a type-2 countdown ends.
     */
    private void getFoodsYj(int tpe) {
        if (mCountDownView.getVisibility() == View.VISIBLE) {
            DebugUntil.createInstance().toastStr("小鸡正在进食");
            return;
        }

        ((BaseActivity) getActivity()).showWaitDialog();
        BubbleRequestBean bean = new BubbleRequestBean();
        bean.setUserid(SharedPreferencesUtil.getInstance().getToken());
        bean.setType(tpe+"");
        bean.setSign();
        PostRequest postRequest = OkGo.post("https://backend.example/App/Index/oneKeyFeed")
                .upJson(Convert.toJson(bean))
                .tag("oneKeyFeed");
        postRequest.execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ((BaseActivity) getActivity()).dissWaitDialog();
                try {
                    ErrorBean bean = Convert.fromJson(s, ErrorBean.class);
                    if (bean.IsSuccess()) {
                        getUserInfo();
                    }
                    DebugUntil.createInstance().toastStr(bean.getMsg());
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                ((BaseActivity) getActivity()).dissWaitDialog();
            }
        });
    }

    /**
     * A video bubble (video_type "1") with a non-zero food amount is copied into a DgListItem
     * marked video_type "5". The host activity then plays it as a reward video with "bubble" as
     * the source. Any other bubble opens its URL if it has one and, when it carries food, reports
     * the view through getData.
     */
    @Override
    public void onWaterClick(Water water) {
        BubbleListBean.BubbleListItem item = (BubbleListBean.BubbleListItem) water.getBubble();
        if (item.getVideo_type().equals("1")) {
            if (item.getFoods().equals("0")) return;
            DgListBean.DgListItem videoItem = new DgListBean.DgListItem();
            videoItem.setFoods(item.getFoods());
            videoItem.setMins(item.getMins());
            videoItem.setVideoid(item.getVideoid());
            videoItem.setVideo_type("5");
            videoItem.setVideo_type_name(item.getVideo_type_name());
            ((BaseAdvertActivity) getActivity()).startJlAdvertVideo(videoItem, "bubble");
        } else {
            if (!StringUtil.isEmptyString(item.getUrl()))
                AppConfig.startWebView(item.getUrl(), getAppBaseActivity());
            if (!item.getFoods().equals("0"))
                getData(item.getVideoid());
        }
    }

    /**
     * Reports a bubble view. The company flag is inverted: a stored 0 sends 1 and anything else
     * sends 0. On success, a non-zero body is shown as the amount given and event 1008 is posted,
     * which this fragment receives to refresh user info. A body that does not parse as
     * VideoSeeBean is read as an ErrorBean for its message.
     */
    protected void getData(int videoId) {
        AdvertRequestBean params = new AdvertRequestBean();
        params.setUserid(SharedPreferencesUtil.getInstance().getToken());
        params.setSendid(videoId);
        params.setSn("");
        params.setType("bubble");
        params.setCompany(SharedPreferencesUtil.getInstance().getCompany() == 0 ? 1 : 0);
        params.setSign();

        PostRequest postRequest = OkGo.post("https://backend.example/App/Index/videoSee")
                .tag(this)
                .upJson(Convert.toJson(params));
        postRequest.execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    VideoSeeBean bean = Convert.fromJson(s, VideoSeeBean.class);
                    if (bean.IsSuccess()) {
                        if (!StringUtil.isEmptyString(bean.getBody()) && !bean.getBody().equals("0"))
                            DebugUntil.createInstance().toastStr("送了" + bean.getBody() + "粮食");
                        EventBus.getDefault().post(new AppConstant().setType(1008));
                    } else {
                        DebugUntil.createInstance().toastStr(bean.getMsg());
                    }
                } catch (Exception e) {
                    ErrorBean bean = Convert.fromJson(s, ErrorBean.class);
                    DebugUntil.createInstance().toastStr(bean.getMsg());
                }
            }
        });
    }

    /**
     * The first call creates a looping player from the bgm.mp3 asset, prepares it asynchronously
     * and returns without toggling; once prepared, it starts unless muted. Later calls toggle: a
     * playing player pauses, saves 1 and shows bmg2, and a stopped one saves 0, starts and shows
     * bmg1.
     */
    private void playMusic() {
        if (mManagedMediaPlayer == null) {
            mManagedMediaPlayer = new ManagedMediaPlayer();
            try {
                AssetManager assetManager = getActivity().getAssets();
                AssetFileDescriptor musicRawAsset = assetManager.openFd("bgm.mp3");
                // The offset and length are passed because an asset is stored inside the package
                // file; the bare descriptor would point at the whole file.
                mManagedMediaPlayer.setDataSource(musicRawAsset.getFileDescriptor(), musicRawAsset.getStartOffset(), musicRawAsset.getLength());
                mManagedMediaPlayer.prepareAsync();
                mManagedMediaPlayer.setLooping(true);
                mManagedMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        if (SharedPreferencesUtil.getInstance().getPlayMusic() != 1)
                            mManagedMediaPlayer.start();
                    }
                });
                return;
            } catch (Exception e) {
            }
        }
        if (mManagedMediaPlayer.isPlaying()) {
            mManagedMediaPlayer.pause();
            findView(R.id.play).setBackgroundResource(R.mipmap.bmg2);
            SharedPreferencesUtil.getInstance().setPlayMusic(1);
        } else {
            SharedPreferencesUtil.getInstance().setPlayMusic(0);
            mManagedMediaPlayer.start();
            findView(R.id.play).setBackgroundResource(R.mipmap.bmg1);
        }
    }
    //微信授权
    private void bindWx() {
        // Asks for confirmation first; only the negative button starts the WeChat authorization.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("是否微信授权");
        builder.setNegativeButton("去授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showAuth("Wechat");
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    /**
     * ShareSDK calls this when authorization returns user data. The openid, nickname, gender and
     * icon stored in the platform db are sent to the server as type 1. The local account is then
     * removed, so the next bind authorizes from scratch.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        dissmissProgressDialog();
        if (platform != null) {
            PlatformDb db = platform.getDb();
            if (db != null) {
                authRquest(1, db.get("openid"), db.get("nickname"), db.get("gender"), db.get("icon"));
            }
            platform.removeAccount(true);
        }
    }

    /**
     * A failure only closes the progress dialog; nothing is sent.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        dissmissProgressDialog();
    }

    /**
     * A cancel only closes the progress dialog; nothing is sent.
     */
    @Override
    public void onCancel(Platform platform, int i) {
        dissmissProgressDialog();
    }


    /**
     * The dialog can be cancelled with the back button but not by touching outside it.
     */
    private void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage("正在调用第三方绑定，请稍候...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    private void dissmissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Any still-valid authorization is removed first, so showUser always asks again. The result
     * comes back through this fragment's PlatformActionListener methods.
     */
    private void showAuth(String sName) {
        showProgressDialog();
        Platform plat = ShareSDK.getPlatform(sName);
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        plat.setPlatformActionListener(this);
        plat.showUser(null);
    }


    /**
     * Type 1 posts to the WeChat endpoint and sets the wechat_auth flag on success; any other type
     * uses the aop endpoint and sets aop_auth. Like getBubble, it checks for the code-200 text
     * before parsing, and a non-success bean shows its message.
     */
    private void authRquest(final int type, String openid, String nickname, String sex, String headimg) {
        dissmissProgressDialog();
        WechatAuthRequestBean params = new WechatAuthRequestBean();
        params.setUserid(SharedPreferencesUtil.getInstance().getToken());
        params.setHeadimg(headimg);
        params.setNickname(nickname);
        params.setOpenid(openid);
        params.setSex(sex);
        params.setSign();

        PostRequest postRequest = OkGo.post(type == 1 ? "https://backend.example/App/Index/wechatAuth" : "https://backend.example/App/Index/aopAuth")
                .tag(type)
                .upJson(Convert.toJson(params));
        postRequest.execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (!StringUtil.isEmptyString(s)) {
                    if (!StringUtil.isEmptyString(s) && s.contains("\"code\":\"200\"")) {
                        ErrorBean bean = Convert.fromJson(s, ErrorBean.class);
                        if (bean.IsSuccess()) {
                            DebugUntil.createInstance().toastStr("绑定成功");
                            if (type == 1) {
                                SharedPreferencesUtil.getInstance().setUserwechat_auth("1");
                            } else {
                                SharedPreferencesUtil.getInstance().setUseraop_auth("1");
                            }
                        } else {
                            DebugUntil.createInstance().toastStr(bean.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * Loads the fan menu with params "1" and passes a successful body to addTestImageView; no
     * login is needed.
     */
    private void getMenu() {
        MenuRequest request = new MenuRequest();
        request.setParams("1");
        request.setSign();
        PostRequest postRequest = OkGo.post("https://backend.example/App/Index/nav")
                .tag("menu")
                .upJson(Convert.toJson(request));
        postRequest.execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (!StringUtil.isEmptyString(s)) {
                    if (!StringUtil.isEmptyString(s) && s.contains("\"code\":\"200\"")) {
                        MenuListBean bean = Convert.fromJson(s, MenuListBean.class);
                        if (bean.IsSuccess()) {
                            addTestImageView(bean.getBody());
                        }
                    }
                }
            }
        });

    }

    /**
     * Message list for the slide banner; startAnimationLeft cycles through it with
     * mMessagePosition.
     */
    private List<MainMessageBean.Body> mMessageBody;
    private MyhandleLeft myhandleLeft = new MyhandleLeft(this);
    private int mMessagePosition;
    /**
     * Flips between 1 and 2 on every slide cycle.
     */
    private int mMessageType = 1;
    /**
     * Slides the banner left by y400 and hides it when the slide ends. After 3000 ms it flips
     * mMessageType and advances mMessagePosition with wrap-around (with three messages: 0, 1, 2,
     * 0). It then shows that text through setMessageData, which schedules the next slide, so the
     * cycle repeats until the handler is cleared.
     */
    public void startAnimationLeft() {
        int values = getResources().getDimensionPixelOffset(R.dimen.y400);
        // Uses the framework android.animation classes by full name, because the imported Animator
        // types come from nineoldandroids.
        android.animation.ObjectAnimator animatorMove = android.animation.ObjectAnimator.ofFloat(mTextViewMessage, "translationX", 0.0F, -values);//左移
        animatorMove.start();
        animatorMove.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                mTextViewMessage.setVisibility(View.GONE);
            }

        });
        myhandleLeft.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {

                        if (mMessageType == 1) {
                            mMessageType = 2;
                        } else {
                            mMessageType = 1;
                        }
                        // Without a message list, only the type flips and the cycle stops here.
                        if (mMessageBody != null) {
                            mMessagePosition++;
                            if (mMessagePosition >= mMessageBody.size()) {
                                mMessagePosition = 0;
                            }
                            setMessageData(mMessageBody.get(mMessagePosition).getTxt());
                        }

                    }}, 3000);
    }

    /**
     * Slides the banner in from y400 to the left back to its place, keeps it there for 5000 ms,
     * then slides it out.
     */
    private void startAnimtVisable() {

        mTextViewMessage.setVisibility(View.VISIBLE);
        int values = getResources().getDimensionPixelOffset(R.dimen.y400);
        android.animation.ObjectAnimator animatorMove = android.animation.ObjectAnimator.ofFloat(mTextViewMessage, "translationX",  -values,0f );//移入
        animatorMove.start();
        animatorMove.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                mTextViewMessage.setVisibility(View.VISIBLE);
            }

        });
        myhandleLeft.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        startAnimationLeft();
                    }
                }, 5000);
    }
    /**
     * With isFirst false, the text appears at once and slides out after 3000 ms; otherwise it
     * slides in and stays for 5000 ms.
     */
    private void setMessageData(String text) {

        mTextViewMessage.setText(text);
        if (!isFirst) {
            mTextViewMessage.setVisibility(View.VISIBLE);
            myhandleLeft.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            startAnimationLeft();
                        }
                    }, 3000);
        } else {
            startAnimtVisable();
        }
    }

    private void getMessage() {

    }
    /**
     * Any message starts a slide-out; every runnable posted on this handler is cleared in
     * onDestroy.
     */
    private static class MyhandleLeft extends Handler {
        private WeakReference<MainFragmentOne> reference;

        public MyhandleLeft(MainFragmentOne fragment) {
            reference = new WeakReference<MainFragmentOne>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            reference.get().startAnimationLeft();
        }
    }
}
