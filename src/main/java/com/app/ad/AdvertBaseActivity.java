/*
 * Subclasses set m_type and v_id, then call getData after a rewarded video or getDataCp after an
 * interstitial. Both calls go through claim, which builds one request from those fields and the
 * stored token and posts it. On success, claim shows the feed granted and broadcasts an EventBus
 * event.
 */
package com.app.ad;

import com.app.bean.ad.AdvertRequestBean;
import com.app.bean.banner.VideoSeeBean;
import com.app.http.Convert;
import com.app.http.HttpUrls;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.utils.AppConstant;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.lzy.okgo.OkGo;

import de.greenrobot.event.EventBus;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Claims the feed earned by ads: the screen that started an ad notes here what it was for.
 */
public abstract class AdvertBaseActivity extends BaseActivity<String> {

    /** What the ad was started for ("goit", "bubble", "dynamic", ...). */
    protected String m_type;
    /** The video id of the task the ad belongs to. */
    protected int v_id;
    /** The feed the task promises. */
    protected String m_foods;
    /** True when the ad is the interstitial that getBanner asked for. */
    protected boolean bannerGet;

    /**
     * Claims the reward for an ad watched (or clicked) for m_type; sn is the order number, if
     * any.
     */
    protected void getData(String sn) {
        claim(HttpUrls.videoSee, sn);
    }

    /**
     * Claims the reward for closing an interstitial shown on entering a screen.
     */
    protected void getDataCp() {
        claim(HttpUrls.closeScreen, "");
    }

    /**
     * claim reads the fields only when it runs, so m_type and v_id must be set before getData or
     * getDataCp is called.
     */
    private void claim(String url, String sn) {
        AdvertRequestBean params = new AdvertRequestBean();
        params.setUserid(SharedPreferencesUtil.getInstance().getToken());
        params.setSendid(v_id);
        params.setSn(sn);
        params.setType(m_type);
        // Inverts the stored splash network: a stored 0 sends 1, and a stored 1 (or any other
        // value) sends 0.
        params.setCompany(SharedPreferencesUtil.getInstance().getCompany() == 0 ? 1 : 0);
        // Runs last, after every other field of the request has been set.
        params.setSign();
        // The request is tagged with this activity, so OkGo can cancel it by tag. Convert.toJson
        // builds the body.
        OkGo.<String>post(url).tag(this).upJson(Convert.toJson(params)).execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    VideoSeeBean bean = Convert.fromJson(s, VideoSeeBean.class);
                    if (bean.IsSuccess()) {
                        // The toast appears only when the body is neither empty nor "0". Body "5"
                        // gives 送了5粮食, and body "0" gives no toast.
                        if (!StringUtil.isEmptyString(bean.getBody()) && !bean.getBody().equals("0"))
                            DebugUntil.createInstance().toastStr("送了" + bean.getBody() + "粮食");
                        // Posted on every successful claim, whether or not a feed toast was shown.
                        // Any exception from parsing or from the toast ends the callback without a
                        // message.
                        EventBus.getDefault().post(new AppConstant().setType(1008));
                    } else {
                        DebugUntil.createInstance().toastStr(bean.getMsg());
                    }
                } catch (Exception e) {
                }
            }
        });
    }
}
