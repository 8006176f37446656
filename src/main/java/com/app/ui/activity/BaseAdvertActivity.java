/*
 * Decides when to show interstitial or rewarded video ads and reacts to their callbacks for any
 * activity that extends this class. startJlAdvertVideo is the entry point: it copies the request
 * into the inherited fields m_type, v_id, m_foods and bannerGet, then chooses a provider by a
 * counter kept in SharedPreferencesUtil, so that successive calls alternate between
 * UnifiedInterstitialAD/RewardVideoAD and the TTAdNative loaders. Each provider's show, click,
 * complete and close callbacks report through advertSeeAndClick and branch on m_type to call
 * getData, getDataCp or post an EventBus event. Rewarded video first requires a WeChat binding,
 * done through a ShareSDK login whose profile is posted to the server before a local flag is set.
 */
package com.app.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import com.app.ad.AdvertBaseActivity;
import com.app.ad.SplashActivity;
import com.app.bean.ErrorBean;
import com.app.bean.auth.WechatAuthRequestBean;
import com.app.bean.banner.BannerBean;
import com.app.bean.banner.BannerRequestBean;
import com.app.bean.dg.DgListBean;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.utils.AppConfig;
import com.app.utils.AppConstant;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.app.utils.TTAdManagerHolder;
import com.app.utils.common.LogUtils;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lzy.okgo.OkGo;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Generic parameter T is unused in this class; the class is its own listener for both ad SDKs and
 * for ShareSDK, so callbacks from several sources land in one set of methods that share m_type.
 */
public abstract class BaseAdvertActivity<T> extends AdvertBaseActivity implements PlatformActionListener, UnifiedInterstitialADListener,RewardVideoADListener {
    // 插屏广告
    private UnifiedInterstitialAD iad;
    // 激励视频广告
    private RewardVideoAD mReward;


    /**
     * Wires a loaded TT express interstitial into the same reporting and close handling as the
     * UnifiedInterstitialAD path, using 2 as the first advertSeeAndClick argument as the
     * interstitial callbacks do.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                // Routing dismissal through onADClosed keeps close behaviour identical for both
                // interstitial providers.
                onADClosed();
            }

            @Override
            public void onAdClicked(View view, int type) {
                // Only these four m_type values refresh data on click; any other value, or an
                // empty one, only reports the click.
                if (!StringUtil.isEmptyString(m_type)) {
                    if (m_type.equals("dynamic") || m_type.equals("userInfo")|| m_type.equals("redpack") || m_type.equals("rotary")) {
                        getData("");
                    }
                }
                advertSeeAndClick(2,2);
            }

            @Override
            public void onAdShow(View view, int type) {
                advertSeeAndClick(2,1);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The ad is shown only after rendering succeeds; a render failure leaves it loaded
                // but never displayed.
                mTTAd.showInteractionExpressAd(BaseAdvertActivity.this);
            }
        });

    }
    

    // 穿山甲 插屏

    private TTAdNative mTTAdNative;
    /**
     * Holds a loaded TT reward ad only from its load callback until the cache callback shows it,
     * after which it is set back to null.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Loads one TT express interstitial; the ad shows itself later through bindAdListener once
     * render() succeeds.
     */
    private void createCsjJlship(){

        // mTTAdNative is created once and shared with createCsjReward, so the permission request
        // also runs only on first creation.
        if (mTTAdNative == null){
            mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
            TTAdManagerHolder.get().requestPermissionIfNecessary(this);

        }
        // Requests a single ad with an accepted express size of 300 by 250.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("CSJ_INTERACTION_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(300,250)
                .build();
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result leaves any earlier ad in mTTAd untouched.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // The previous ad is destroyed before it is replaced, so only one TT interstitial
                // is held at a time.
                if (mTTAd != null) {
                    mTTAd.destroy();
                }
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                mTTAd.render();
            }
        });
    }


    /**
     * The current TT express interstitial; replaced on each load and destroyed in onDestroy.
     */
    private TTNativeExpressAd mTTAd;


    @Override
    protected void onDestroy() {
        // Both held interstitials are released before the activity itself is torn down.
        if(iad!=null){
            iad.destroy();
        }
        if(mTTAd!=null){
            mTTAd.destroy();
        }
        super.onDestroy();
    }

    /**获取插屏视频开关*/
    public void getBanner(final String type){
        // When the stored init value is 1 no request is made and no interstitial can start from
        // here.
        int iscp = SharedPreferencesUtil.getInstance().getInit();
        if(iscp==1){
            return;
        }
        BannerRequestBean requestBean = new BannerRequestBean();
        requestBean.setUserid(SharedPreferencesUtil.getInstance().getToken());
        requestBean.setType(type);
        requestBean.setSign();
        OkGo.<String>post("https://api.example/App/Index/screenIsShow")
                .upJson(Convert.toJson(requestBean))
                .tag(this)
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String response, Call call, Response res) {
                        if(!StringUtil.isEmptyString(response)) {
                            // Only a body containing the literal "code":"200" is parsed; any other
                            // reply is ignored without a message.
                            if (StringUtil.isEmptyString(response) || response.contains("\"code\":\"200\"")) {
                                BannerBean bannerBean = Convert.fromJson(response,BannerBean.class);
                                if(bannerBean.IsSuccess()){
                                    // With isShow equal to 1 a synthetic item with video_type "2"
                                    // is built, so startJlAdvertVideo always takes the
                                    // interstitial branch from here, with bannerGet true.
                                    if(bannerBean.getBody().getIsShow()==1){
                                        DgListBean.DgListItem bean = new DgListBean.DgListItem();
                                        bean.setVideo_type("2");
                                        bean.setBannerGet(true);
                                        startJlAdvertVideo(bean,type);
                                    }
                                }

                            }
                        }
                    }
                });

    }
    /**按视频类型启动广告*/
    public void startJlAdvertVideo(DgListBean.DgListItem bean, String type){
        // An empty video_type returns before any inherited field is overwritten, so the previous
        // m_type stays in effect for pending callbacks.
        if(StringUtil.isEmptyString(bean.getVideo_type()))
            return;
        // These fields are set before loading because the ad callbacks read m_type later, possibly
        // after another call has changed it.
        bannerGet = bean.isBannerGet();
        v_id = bean.getVideoid();
        m_type = type;
        m_foods = bean.getFoods();
        try {
            // A non-numeric video_type throws NumberFormatException, which the catch below
            // swallows, so nothing is shown.
            Integer video_type = Integer.valueOf(bean.getVideo_type());
            if(video_type==1){//开屏
                startMyActivity(SplashActivity.class);
            }else if(video_type==2){//插屏
                // Even counts choose UnifiedInterstitialAD and odd counts the TT loader: a stored
                // 0 loads UnifiedInterstitialAD and becomes 1, so the next call uses
                // createCsjJlship.
                int cpggType = SharedPreferencesUtil.getInstance().getCpggTypee();
                if(cpggType%2==0) {
                    if (iad != null) {
                        iad.close();
                        iad.destroy();
                        iad = null;
                    }
                    // Any previous instance is closed and destroyed first so only one
                    // UnifiedInterstitialAD is alive; loadAD ends in onADReceive, which shows it.
                    iad = new UnifiedInterstitialAD(this, AppConfig.initrid, this);
                    iad.loadAD();
                }else{
                    createCsjJlship();
                }
                // The counter advances even if the chosen load later fails, so alternation follows
                // calls, not successful shows.
                SharedPreferencesUtil.getInstance().setCpggType(cpggType+1);
            }else if(video_type==3||video_type==4){//pk和图文暂无

            }else if(video_type==5){
                // Without WeChat binding the user is asked to bind and the reward counter is not
                // advanced, so the same provider is tried next time.
                if(SharedPreferencesUtil.getInstance().getUserwechat_auth().equals("0")){
                    bindWx();
                    return;
                }
                // Same even/odd alternation as the interstitial branch, with its own counter.
                int jlshType = SharedPreferencesUtil.getInstance().getJlshType();
                if(jlshType%2==0) {
                    mReward = new RewardVideoAD(this, AppConfig.rewid, this, true);
                    mReward.loadAD();
                }else{
                    createCsjReward();
                }
                SharedPreferencesUtil.getInstance().setJlshType(jlshType+1);
            }
        }catch (Exception e) {
            // All failures in this method are only printed; the caller gets no signal.
            e.printStackTrace();
        }
    }
    /**
     * 插屏广告回调
     */
    @Override
    public void onADClicked() {//广告点击
        LogUtils.i("advert---onADClicked");
        // Shared click rule with the TT interstitial: four m_type values trigger getData("").
        if(!StringUtil.isEmptyString(m_type)){
            if(m_type.equals("dynamic") || m_type.equals("userInfo")|| m_type.equals("redpack") || m_type.equals("rotary")){
                getData("");
            }
        }
        // Reported only while iad is set, which is the UnifiedInterstitialAD path.
        if(iad!=null)
            advertSeeAndClick(2,2);

    }

    @Override
    public void onADOpened() {
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADLeftApplication() {
    }

    @Override
    public void onADClosed() {//广告页面关闭
        // Close handling is the same in three places: this interstitial close, the TT reward close
        // and onADClose for RewardVideoAD.
        if(StringUtil.isEmptyString(m_type)){
            return;
        }
        // After posting the event m_type becomes "goit", which matches neither branch, so a
        // further close does nothing until startJlAdvertVideo sets a new type.
        if(m_type.equals("goit_sign")){//签到
            EventBus.getDefault().post(new AppConstant().setType(1009));
            m_type = "goit";
            return;
        }
        // These four types load data through getDataCp on close, while clicks on the same types
        // call getData("").
        if(m_type.equals("dynamic") || m_type.equals("userInfo")|| m_type.equals("redpack") || m_type.equals("rotary")){
            getDataCp();
            return;
        }
    }


    @Override
    public void onReward() {

    }

    @Override
    public void onADShow() {
        // Impressions on the RewardVideoAD path are reported here with first argument 1, matching
        // the TT reward onAdShow.
        if(mReward!=null)
            advertSeeAndClick(1,1);
    }

    @Override
    public void onADExpose() {
    }

    @Override
    public void onADReceive() {
        // Receipt of the ad both shows it and counts the impression, unlike the TT path, which
        // counts in onAdShow.
        if(iad!=null)
            iad.show();
        if(iad!=null)
            advertSeeAndClick(2,1);
    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onVideoComplete() {
        // Completion calls getData("") for every m_type except "goit_sign", including an empty
        // one.
        if(!StringUtil.isEmptyString(m_type)){
            if(m_type.equals("goit_sign")){
                return;
            }
        }
        getData("");
    }

    @Override
    public void onADClick() {
        if(!StringUtil.isEmptyString(m_type)){
            if(m_type.equals("dynamic") || m_type.equals("userInfo")|| m_type.equals("redpack") || m_type.equals("rotary")){
                getData("");
            }
        }
        // A rewarded click is reported twice: through advertSeeAndClick(1,2) and
        // JlVideoSeeAndClick.
        if(mReward!=null){
            advertSeeAndClick(1,2);
            JlVideoSeeAndClick();
        }
    }

    @Override
    public void onADClose() {
        if(StringUtil.isEmptyString(m_type)){
            return;
        }
        if(m_type.equals("goit_sign")){//签到
            EventBus.getDefault().post(new AppConstant().setType(1009));
            m_type = "goit";
            return;
        }
        if(m_type.equals("dynamic") || m_type.equals("userInfo")|| m_type.equals("redpack") || m_type.equals("rotary")){
            getDataCp();
            return;
        }
    }

    @Override
    public void onADLoad() {
        // The rewarded video is shown as soon as it loads, without waiting for onVideoCached.
        if(mReward!=null)
            mReward.showAD();
    }

    /**
     * Both error callbacks are empty, so a failed load ends with nothing shown and no retry.
     */
    @Override
    public void onNoAD(AdError adError) {

    }

    @Override
    public void onError(AdError adError) {

    }

    /**授权*/
    private void bindWx(){
        // The negative button starts authorization and the positive one only closes the dialog,
        // since AlertDialog buttons dismiss it by default.
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setMessage("是否微信授权");
        builder.setNegativeButton("去授权", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                showAuth("Wechat");
            }
        });
        //添加取消
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    private void showAuth(String platformName) {
        showProgressDialog();
        Platform platform = ShareSDK.getPlatform(platformName);
        // An existing authorization is removed so showUser always goes through a fresh login and
        // returns current profile data.
        if (platform.isAuthValid()){
            platform.removeAccount(true);
        }
        // Results come back to onComplete, onError or onCancel on this activity, and each of them
        // dismisses the progress dialog.
        platform.setPlatformActionListener(this);
        platform.showUser(null);
    }

    private ProgressDialog mProgressDialog;
    private void showProgressDialog(){
        // The dialog is built once and reused; it can be cancelled with back but not by touching
        // outside.
        if(mProgressDialog==null){
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在调用第三方绑定，请稍候...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        // The isShowing check keeps repeated calls from showing it twice.
        if(!mProgressDialog.isShowing()){
            mProgressDialog.show();
        }
    }
    private void dissmissProgressDialog(){
        if(mProgressDialog!=null)mProgressDialog.dismiss();
    }

    /**
     * Sends the profile from onComplete to the server; type 1 selects the WeChat endpoint and
     * flag, any other value the aop endpoint and flag.
     */
    private void authRquest(final int type,String openid,String nickname,String sex,String headimg){
        dissmissProgressDialog();
        WechatAuthRequestBean requestBean = new WechatAuthRequestBean();
        requestBean.setUserid(SharedPreferencesUtil.getInstance().getToken());
        requestBean.setHeadimg(headimg);
        requestBean.setNickname(nickname);
        requestBean.setOpenid(openid);
        requestBean.setSex(sex);
        requestBean.setSign();
        // The request tag is the type value, not the activity, unlike the getBanner request.
        String url = type==1?"https://api.example/App/Index/wechatAuth":"https://api.example/App/Index/aopAuth";
        OkGo.<String>post(url)
                .tag(type)
                .upJson(Convert.toJson(requestBean))
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String response, Call call, Response res) {
                        if(!StringUtil.isEmptyString(response)) {
                            // As in getBanner, only replies containing "code":"200" are parsed;
                            // otherwise the user sees nothing.
                            if (StringUtil.isEmptyString(response) || response.contains("\"code\":\"200\"")) {
                                ErrorBean errorBean = Convert.fromJson(response, ErrorBean.class);
                                if(errorBean.IsSuccess()){
                                    DebugUntil.createInstance().toastStr("绑定成功");
                                    // Storing "1" for WeChat makes the next video_type 5 request
                                    // skip bindWx and load a rewarded video.
                                    if(type==1){
                                        SharedPreferencesUtil.getInstance().setUserwechat_auth("1");
                                    }else{
                                        SharedPreferencesUtil.getInstance().setUseraop_auth("1");
                                    }
                                }else{
                                    DebugUntil.createInstance().toastStr(errorBean.getMsg());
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
    ////////////////////////////////////   授权  ///////////////////////////////////

    @Override
    public void onComplete(Platform platform, final int action, final HashMap<String, Object> res) {
        dissmissProgressDialog();
        if (platform != null) {
            // Profile values come from the platform's local database after login; a null database
            // skips the server call.
            PlatformDb dbPlat = platform.getDb();
            if(dbPlat!=null){
                String openid = dbPlat.get("openid");
                String nickname = dbPlat.get("nickname");
                String sex = dbPlat.get("gender");
                String headimg = dbPlat.get("icon");
                // This listener is only registered for the WeChat login in showAuth, so the type
                // is always 1.
                authRquest(1,openid,nickname,sex,headimg);
            }
            // The account is removed whether or not the server call was made, so no authorization
            // is kept locally.
            platform.removeAccount(true);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Login errors and cancellations only close the progress dialog; the binding flag stays
        // unchanged.
        dissmissProgressDialog();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        dissmissProgressDialog();
    }

    // ------------------------------------------------------穿山甲激励视频
    private void createCsjReward(){
        // Reuses the shared TTAdNative created by either loader.
        if (mTTAdNative == null){
            mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
            TTAdManagerHolder.get().requestPermissionIfNecessary(this);

        }
        // Unlike the interstitial slot, only the code id is set here.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("CSJ_REWARD_CODE_ID")
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot,new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                // The ad is stored and given its listener here but is shown only when
                // onRewardVideoCached fires.
                mttRewardVideoAd = ttRewardVideoAd;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        advertSeeAndClick(1,1);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        advertSeeAndClick(1,2);
                        JlVideoSeeAndClick();
                    }

                    @Override
                    public void onAdClose() {
                        // Same close rule as onADClose: "goit_sign" posts the event and becomes
                        // "goit", and the four data types call getDataCp.
                        if(StringUtil.isEmptyString(m_type)){
                            return;
                        }

                        if(m_type.equals("goit_sign")){//签到
                            EventBus.getDefault().post(new AppConstant().setType(1009));
                            m_type = "goit";
                            return;
                        }
                        if(m_type.equals("dynamic") || m_type.equals("userInfo")|| m_type.equals("redpack") || m_type.equals("rotary")){
                            getDataCp();
                            return;
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        // Same completion rule as the RewardVideoAD path: getData("") unless
                        // m_type is "goit_sign".
                        if(!StringUtil.isEmptyString(m_type)){
                            if(m_type.equals("goit_sign")){
                                return;
                            }
                        }
                        getData("");
                    }

                    @Override
                    public void onVideoError() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                // 视频缓存完成后播放
                mttRewardVideoAd.showRewardVideoAd(BaseAdvertActivity.this);
                // Clearing the field after showing keeps the same ad from being shown again by
                // this callback.
                mttRewardVideoAd = null;
            }
        });
    }
}
