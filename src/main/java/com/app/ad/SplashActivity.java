/*
 * Picks one ad network per launch from a stored counter, shows its splash in the container and
 * records which network served. Every success, skip, timeout and failure callback of both networks
 * ends in goMain. The counter moves on at creation time, before either ad has loaded.
 */
package com.app.ad;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.main.MainAppActivity;
import com.app.utils.AppConfig;
import com.app.utils.TTAdManagerHolder;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * The splash ad, served in turn by GDT (even SplashType) and Pangle (odd); Company keeps which
 * one served (0 GDT, 1 Pangle). When the ad ends, fails or times out, the home screen opens.
 */
public class SplashActivity extends BaseActivity<String> {

    /**
     * In milliseconds. It is passed as the last argument to both the SplashAD constructor and
     * loadSplashAd.
     */
    private static final int TIMEOUT = 3000;
    private FrameLayout mContainer;
    /**
     * Set by the first goMain call, so calls from other callbacks after it return at once.
     */
    private boolean mGone;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mContainer = findView(R.id.splash_container);
        int type = SharedPreferencesUtil.getInstance().getSplashType();
        // Parity picks the network. A stored 4 shows GDT and stores 5, so the next launch shows
        // Pangle. At Integer.MAX_VALUE the add wraps to MIN_VALUE, which is even, and a negative
        // odd value gives -1 here, so the alternation holds after the wrap.
        if (type % 2 == 0) {
            showGdt();
        } else {
            showPangle();
        }
        // Advanced before either ad loads, so a failed or timed-out ad still sends the next launch
        // to the other network.
        SharedPreferencesUtil.getInstance().setSplashType(type + 1);
    }

    private void showGdt() {
        SplashAD splashAD = new SplashAD(this, "GDT_SPLASH_POS_ID", new SplashADListener() {
            @Override
            public void onADPresent() {
                // Only a presented ad updates Company. onNoAD leaves the value stored on an
                // earlier launch.
                SharedPreferencesUtil.getInstance().setCompany(0);
            }

            @Override
            public void onADDismissed() {
                goMain();
            }

            @Override
            public void onNoAD(AdError e) {
                goMain();
            }
        }, TIMEOUT);
        splashAD.fetchAndShowIn(mContainer);
    }

    private void showPangle() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("CSJ_SPLASH_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(AppConfig.getScreenWidth(), AppConfig.getScreenHeight())
                .build();
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(this);
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String msg) {
                goMain();
            }

            @Override
            public void onTimeout() {
                goMain();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                SharedPreferencesUtil.getInstance().setCompany(1);
                // The container is cleared first, so it holds only the Pangle view.
                mContainer.removeAllViews();
                mContainer.addView(ad.getSplashView());
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onAdSkip() {
                        goMain();
                    }

                    @Override
                    public void onAdTimeOver() {
                        goMain();
                    }
                });
            }
        }, TIMEOUT);
    }

    /**
     * Opens the home screen once, unless the user has left; an open home screen below is brought back rather than doubled.
     */
    private void goMain() {
        if (mGone || isFinishing())
            return;
        // Set before the activity starts, so any callback that arrives later finds it true.
        mGone = true;
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startMyActivity(intent, MainAppActivity.class);
        // Finishing takes the splash off the back stack, so Back from the home screen does not
        // return to it.
        finish();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected String getTitleText() {
        return null;
    }
}
