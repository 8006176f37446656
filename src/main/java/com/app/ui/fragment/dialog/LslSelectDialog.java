/*
 * Bottom-sheet dialog that loads task rows from the server and routes a tap by the row's type:
 * sign in, watch a rewarded video, switch tab in MainAppActivity, or open YwSDK_WebActivity. One
 * adapter is shared by the list load (getLslList) and the sign-in request (getQdlList); a
 * successful sign-in marks the row and closes the dialog. Unless the init flag is 1, a banner
 * below the list takes turns between a UnifiedBannerView and a TTNativeExpressAd, and their
 * exposures and clicks are posted to the server. EventBus registration in onCreateView pairs with
 * unregistration in onDestroy, which also destroys both banner objects.
 */
package com.app.ui.fragment.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.bean.ErrorBean;
import com.app.bean.banner.AdvertTjRequest;
import com.app.bean.bubble.BubbleRequestBean;
import com.app.bean.dg.DgListBean;
import com.app.bean.lsl.LslListBean;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseAdvertActivity;
import com.app.ui.activity.main.MainAppActivity;
import com.app.ui.adapter.lsl.LsiDialogListAdapter;
import com.app.ui.view.ButtonClickUtils;
import com.app.ui.view.DislikeDialog;
import com.app.utils.AppConfig;
import com.app.utils.AppConstant;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.app.utils.TTAdManagerHolder;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.component.dly.xzzq_ywsdk.YwSDK_WebActivity;
import com.lzy.okgo.OkGo;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class LslSelectDialog extends DialogBaseFragment implements SuperBaseAdapter.OnRecyclerViewItemChildClickListener, View.OnClickListener {
    private UnifiedBannerView mBannerAD;
    /**
     * Row saved on a sign-in tap, so the 1009 event, which carries no position, can finish the
     * sign-in for that same row.
     */
    private int mClickPosition;
    private playCall mPlayCall;
    private View mView;
    LsiDialogListAdapter mLsiDialogListAdapter;
    SuperRecyclerView mSuperRecyclerView;
    private TTAdNative mTTAdNative;
    /**
     * Holds whichever banner is current. The load-error, render-success and dislike paths all
     * empty it with removeAllViews.
     */
    private FrameLayout container;
    /**
     * Latest express ad, kept so the next banner show and onDestroy can destroy it.
     */
    private TTNativeExpressAd mTTAd;

    public interface playCall {
        void call(int type, LslSelectDialog dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mView = inflater.inflate(R.layout.lsl_main_dialog_layout, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.popupAnimation);
        window.setGravity(Gravity.BOTTOM);
        // Pairs with unregister in onDestroy. onEventMainThread only receives events between the
        // two calls.
        EventBus.getDefault().register(this);
        return this.mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // init runs before super.onActivityCreated. It depends only on mView, which onCreateView
        // has already set.
        init();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Only the root view is given this listener, so tapping the area around the list closes
        // the dialog.
        dismiss();
    }

    private void init() {
        this.mSuperRecyclerView = this.mView.findViewById(R.id.recycle_id);
        // Refresh and load-more are turned off because the whole list comes from one request with
        // no paging.
        this.mSuperRecyclerView.setRefreshEnabled(false);
        this.mSuperRecyclerView.setLoadMoreEnabled(false);
        this.mLsiDialogListAdapter = new LsiDialogListAdapter(getActivity());
        this.mSuperRecyclerView.setAdapter(this.mLsiDialogListAdapter);
        this.mSuperRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.mLsiDialogListAdapter.setOnItemChildClickListener(this);
        this.mView.findViewById(R.id.root).setOnClickListener(this);
        // The list request and the banner start are independent; neither waits for the other.
        getLslList();
        startBannerAdvert();
    }

    private void getLslList() {
        BubbleRequestBean mBubbleRequestBean = new BubbleRequestBean();
        mBubbleRequestBean.setUserid(SharedPreferencesUtil.getInstance().getToken());
        mBubbleRequestBean.setSign();
        OkGo.post("https://api.app.example/App/Index/goit").tag("goit").upJson(Convert.toJson(mBubbleRequestBean)).execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (StringUtil.isEmptyString(s)) {
                    return;
                }
                // The raw text must contain a string code "200" and ErrorBean.IsSuccess must pass
                // before the same text is parsed again as LslListBean.
                if (!StringUtil.isEmptyString(s) && (StringUtil.isEmptyString(s) || s.contains("\"code\":\"200\""))) {
                    ErrorBean mErrorBean = Convert.fromJson(s, ErrorBean.class);
                    if (mErrorBean.IsSuccess()) {
                        LslListBean mLslListBean = Convert.fromJson(s, LslListBean.class);
                        // Clearing first makes each response replace the rows instead of adding to
                        // rows from an earlier load.
                        LslSelectDialog.this.mLsiDialogListAdapter.clearAll();
                        // In init mode, drop the two middle entries of the four-item list
                        if (SharedPreferencesUtil.getInstance().getInit() == 1 && mLslListBean.getBody().size() == 4) {
                            // Removing index 1 twice drops the original items 1 and 2. From [A, B,
                            // C, D], the first remove gives [A, C, D] and the second gives [A, D].
                            mLslListBean.getBody().remove(1);
                            mLslListBean.getBody().remove(1);
                        }
                        LslSelectDialog.this.mLsiDialogListAdapter.addData(mLslListBean.getBody());
                    }
                }
            }
        });
    }

    /**
     * Sends the sign-in request for the row at pos. On success the row's isSign becomes 1, so a
     * later tap on it shows the already-signed toast, and the dialog closes.
     */
    private void getQdlList(final int pos) {
        BubbleRequestBean mBubbleRequestBean = new BubbleRequestBean();
        mBubbleRequestBean.setUserid(SharedPreferencesUtil.getInstance().getToken());
        mBubbleRequestBean.setSign();
        OkGo.post("https://api.app.example/App/Index/userSign").tag("userSign").upJson(Convert.toJson(mBubbleRequestBean)).execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (StringUtil.isEmptyString(s)) {
                    return;
                }
                if (StringUtil.isEmptyString(s) || s.contains("\"code\":\"200\"")) {
                    ErrorBean mErrorBean = Convert.fromJson(s, ErrorBean.class);
                    if (mErrorBean.IsSuccess()) {
                        // Updates the bean in place and refreshes only that row, rather than
                        // reloading the whole list.
                        LslSelectDialog.this.mLsiDialogListAdapter.getAllData(pos).setIsSign(1);
                        LslSelectDialog.this.mLsiDialogListAdapter.notifyItemChanged(pos);
                        LslSelectDialog.this.dismiss();
                    }
                    // Runs whenever the "200" check passes, with the row's getFoods value as the
                    // %d argument.
                    DebugUntil.createInstance().toastStr(String.format("签到成功，获得%dg粮食", LslSelectDialog.this.mLsiDialogListAdapter.getAllData(pos).getFoods()));
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = AppConfig.getScreenWidth();
            // Set in onStart, once the dialog window exists: the sheet spans the full screen width
            // and its height follows the content.
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setPlatCall(playCall call) {
        this.mPlayCall = call;
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
        // The tap goes on only when ButtonClickUtils.isFastClick returns true. Otherwise nothing
        // happens, not even dismiss.
        if (!ButtonClickUtils.isFastClick()) {
            return;
        }
        LslListBean.LslListItem mLslListItem = this.mLsiDialogListAdapter.getAllData(position);
        // Type 1 is a sign-in row. With init mode 1 it signs in directly. In other modes it starts
        // a rewarded video tagged "goit_sign", and getQdlList is reached later through the 1009
        // event using mClickPosition.
        if (mLslListItem.getType() == 1) {
            if (mLslListItem.getIsSign() == 1) {
                DebugUntil.createInstance().toastStr("您已签到");
            } else {
                this.mClickPosition = position;
                if (SharedPreferencesUtil.getInstance().getInit() == 1) {
                    getQdlList(this.mClickPosition);
                } else {
                    DgListBean.DgListItem item = new DgListBean.DgListItem();
                    item.setVideo_type("5");
                    item.setFoods(mLslListItem.getFoods() + "");
                    item.setVideoid(mLslListItem.getVideoid());
                    ((BaseAdvertActivity) getActivity()).startJlAdvertVideo(item, "goit_sign");
                }
                // Returning here skips the final dismiss, so the dialog stays open while the
                // sign-in or video is pending. An already-signed row falls through and is
                // dismissed.
                return;
            }
        } else if (mLslListItem.getType() == 2) {
            // Type 2 plays a video only when no wait time is left and the watched count is below
            // the limit. For example, 2 seen of 5 with a time of 0 starts a video, with see_num
            // set to 2.
            int see = mLslListItem.getVideos_see_nums();
            if (mLslListItem.getVideo_see_time() == 0 && see < mLslListItem.getVideos()) {
                DgListBean.DgListItem item = new DgListBean.DgListItem();
                item.setVideo_type("5");
                item.setVideoid(0);
                item.setSee_num(see);
                item.setFoods(mLslListItem.getFoods() + "");
                ((BaseAdvertActivity) getActivity()).startJlAdvertVideo(item, "goit");
                dismiss();
                return;
            } else if (mLslListItem.getVideo_see_time() > 0) {
                // Waits above 60 are shown in whole minutes by integer division, so 150 becomes 2.
                // Waits of 60 or less are shown in seconds.
                String time = mLslListItem.getVideo_see_time() > 60 ? String.format("%s分钟之后观看", mLslListItem.getVideo_see_time() / 60) : String.format("%s秒之后观看", mLslListItem.getVideo_see_time());
                DebugUntil.createInstance().toastStr(time);
            }
        } else if (mLslListItem.getType() == 3) {
            ((MainAppActivity) getActivity()).goSelect(1);
        } else if (mLslListItem.getType() == 4) {
            YwSDK_WebActivity.Companion.open(getActivity());
        }
        // Reached by type 3, type 4, an already-signed row, a type 2 row that cannot play yet, and
        // any other type.
        dismiss();
    }

    /**
     * greenrobot EventBus picks this method by its name and calls it on the main thread. Type 1009
     * completes the sign-in for the row stored in mClickPosition.
     */
    public void onEventMainThread(AppConstant event) {
        if (event.type == 1009) {
            getQdlList(this.mClickPosition);
        }
    }

    @Override
    public void onDestroy() {
        // Both kinds are checked because the alternation may have created either one, or both
        // across several shows.
        if (this.mBannerAD != null) {
            this.mBannerAD.destroy();
        }
        if (this.mTTAd != null) {
            this.mTTAd.destroy();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void startBannerAdvert() {
        // With init mode 1 no banner is shown at all, and the alternation counter is left
        // unchanged.
        if (SharedPreferencesUtil.getInstance().getInit() == 1) {
            return;
        }
        this.container = this.mView.findViewById(R.id.banner_container);
        this.container.removeAllViews();
        // Alternate between the two banner providers on each show
        int type = SharedPreferencesUtil.getInstance().getBannerType();
        // Even counter values use UnifiedBannerView with AppConfig.bannerid; odd values use
        // createBanner. For example, a stored 4 shows the unified banner and saves 5, so the next
        // show uses the express ad.
        if (type % 2 == 0) {
            if (this.mBannerAD != null) {
                // The previous banner is detached and destroyed before a new one is built, so the
                // container never holds two.
                this.container.removeView(this.mBannerAD);
                this.mBannerAD.destroy();
            }
            this.mBannerAD = new UnifiedBannerView(getActivity(), AppConfig.bannerid, new UnifiedBannerADListener() {
                @Override
                public void onNoAD(AdError adError) {
                }

                @Override
                public void onADReceive() {
                }

                @Override
                public void onADExposure() {
                    // Exposure is reported as (3, 1) and a click as (3, 2); the express ad
                    // listener sends the same pairs.
                    LslSelectDialog.this.advertSeeAndClick(3, 1);
                }

                @Override
                public void onADClosed() {
                }

                @Override
                public void onADClicked() {
                    LslSelectDialog.this.advertSeeAndClick(3, 2);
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
            });
            this.container.addView(this.mBannerAD, AppConfig.getUnifiedBannerLayoutParams(getActivity()));
            this.mBannerAD.loadAD();
        } else {
            if (this.mTTAd != null) {
                this.container.removeAllViews();
                this.mTTAd.destroy();
            }
            createBanner();
        }
        SharedPreferencesUtil.getInstance().setBannerType(type + 1);
    }

    /**
     * Posts a statistics event carrying video_type, type and the signature. The response is
     * ignored, so a failure has no effect on the dialog.
     */
    public void advertSeeAndClick(int video_type, int type) {
        AdvertTjRequest mAdvertTjRequest = new AdvertTjRequest();
        mAdvertTjRequest.setVideo_type(video_type);
        mAdvertTjRequest.setType(type);
        mAdvertTjRequest.setSign();
        OkGo.post("https://api.app.example/App/Index/adCounts").tag("advert").upJson(Convert.toJson(mAdvertTjRequest)).execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
            }
        });
    }

    private void createBanner() {
        // The native loader is created once per dialog and reused. The permission request runs
        // only with that first creation.
        if (this.mTTAdNative == null) {
            this.mTTAdNative = TTAdManagerHolder.get().createAdNative(getActivity());
            TTAdManagerHolder.get().requestPermissionIfNecessary(getActivity());
        }
        // Requests one ad sized to the full screen width, with 0 passed as the height.
        AdSlot adSlot = new AdSlot.Builder().setCodeId("YOUR_AD_CODE_ID").setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(AppConfig.getScreenWidth(), 0.0f).build();
        this.mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LslSelectDialog.this.container.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result leaves the container as it is.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                LslSelectDialog.this.mTTAd = ads.get(0);
                // 30000 ms means the banner rotates every 30 seconds.
                LslSelectDialog.this.mTTAd.setSlideIntervalTime(30000);
                LslSelectDialog.this.bindDislike(LslSelectDialog.this.mTTAd, false);
                LslSelectDialog.this.bindAdListener(LslSelectDialog.this.mTTAd);
                // Both listeners are bound before render, so onRenderSuccess is ready to receive
                // the rendered view.
                LslSelectDialog.this.mTTAd.render();
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LslSelectDialog.this.advertSeeAndClick(3, 2);
            }

            @Override
            public void onAdShow(View view, int type) {
                LslSelectDialog.this.advertSeeAndClick(3, 1);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The rendered ad view replaces whatever the container held.
                LslSelectDialog.this.container.removeAllViews();
                LslSelectDialog.this.container.addView(view);
            }
        });
    }

    /**
     * With customStyle, a DislikeDialog is built from the ad's filter words, and nothing is set if
     * there are none. Otherwise the SDK's dislike callback is used. Either way, picking a reason
     * empties the container. createBanner always passes false.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }
            DislikeDialog dislikeDialog = new DislikeDialog(getActivity(), words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    LslSelectDialog.this.container.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        ad.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                LslSelectDialog.this.container.removeAllViews();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onRefuse() {
            }
        });
    }
}
