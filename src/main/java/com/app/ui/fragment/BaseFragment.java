/*
 * Base for fragment screens that also receive typed HTTP callbacks. The root view is inflated once
 * and reused when the view is recreated, and the first data load waits until the view exists and
 * the fragment is visible; later visible rounds call a recovery hook instead. The request type and
 * search key are written into a bundle inside the fragment's arguments when state is saved or the
 * view is destroyed, and are read back in onActivityCreated. HTTP callbacks close the progress
 * dialog and forward the response to the host activity, and an optional banner alternates between
 * two ad SDKs using a counter kept in shared preferences.
 */
package com.app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.app.http.HttpListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.view.EmptyLayout;
import com.app.ui.view.banner.AppImageListBanner;
import com.app.utils.AppConfig;
import com.app.utils.TTAdManagerHolder;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * T is the parsed response type delivered to the HttpListener callbacks.
 */
public abstract class BaseFragment<T> extends Fragment implements HttpListener<T> {
    /**
     * Cached root view: later onCreateView calls return it unchanged, so initView runs once per
     * fragment instance even when the view is torn down and created again.
     */
    protected View convertView;

    protected EmptyLayout mEmptyLayout;
    protected View mSuccessView;
    /**
     * Mirrors the last setUserVisibleHint value.
     */
    private boolean isVisible = false;
    /**
     * True only between onViewCreated and onDestroyView, so lazyLoadData never runs initData
     * without a view.
     */
    private boolean isInitView = false;
    /**
     * Cleared once initData has run; setting it back to true makes the next visible lazy load call
     * initData again.
     */
    protected boolean isFirstLoad = true;
    /**
     * Per-id cache for findView, created together with convertView.
     */
    private SparseArray<View> mViews;
    private String mTitle;
    private BaseActivity<?> mActivity;
    /**
     * Both strings are written by saveState and replaced by whatever the saved bundle holds when
     * state is restored.
     */
    protected String mRequestType = "";
    protected String mSearchKey = "";

    /**
     * Guarantees an arguments bundle, so the save and restore helpers can call getArguments()
     * without a null check.
     */
    public BaseFragment() {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The error_layout and view_holder children are optional; when error_layout is absent,
        // isVisableView changes nothing.
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutId(), container, false);
            mEmptyLayout = convertView.findViewById(R.id.error_layout);
            mSuccessView = convertView.findViewById(R.id.view_holder);
            initEmptyLayout();
            // Must exist before initView, because subclasses call findView from there.
            mViews = new SparseArray<>();
            initView();

        }
        return convertView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is marked ready before the lazy-load attempt, so a fragment that is already
        // visible loads here instead of waiting for a visibility change.
        isInitView = true;
        lazyLoadData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity; any other context makes this cast throw a
        // ClassCastException.
        mActivity = (BaseActivity<?>) context;
    }

    public BaseActivity getAppBaseActivity() {
        return mActivity;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A true hint can arrive before the view exists; lazyLoadData then does nothing, and
        // onViewCreated tries again once the view is ready.
        if (isVisibleToUser) {
            isVisible = true;
            lazyLoadData();
        } else {
            isVisible = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * The first time the view is ready and visible, initData runs and isFirstLoad clears; every
     * later such call runs initRecoveryData. getUserVisibleHint also lets through fragments whose
     * hint was never set to false. For example, shown, hidden and shown again gives one initData
     * call followed by one initRecoveryData call.
     */
    private void lazyLoadData() {
        if (isFirstLoad && isInitView && (isVisible || getUserVisibleHint())) {
            initData();
            isFirstLoad = false;
        } else if (isInitView && (isVisible || getUserVisibleHint())) {
            initRecoveryData();
        }
        if (isFirstLoad && isVisible && !isInitView) {

        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    /**
     * Each id is looked up in the root view once and then served from the cache; a lookup that
     * found nothing is cached as null and so is tried again on the next call. Returns null before
     * the root view exists, and the cast is unchecked, so a wrong target type fails where the
     * caller assigns the result.
     */
    protected <E extends View> E findView(int id) {
        if (convertView != null) {
            View view = mViews.get(id);
            if (view == null) {
                view = convertView.findViewById(id);
                mViews.put(id, view);
            }
            return (E) view;
        }
        return null;
    }

    protected abstract void initData();

    /**
     * Hook for every visible round after the first load; it does nothing by default.
     */
    protected void initRecoveryData() {

    }

    /**
     * 显示进度
     */
    protected void shouCustomProgressDialog() {
        if (getActivity() != null)
            ((BaseActivity) getActivity()).shouCustomProgressDialog();
    }

    protected void dissmisCustomProgressDialog() {
        if (getActivity() != null)
            ((BaseActivity) getActivity()).dissmisCustomProgressDialog();
    }

    /**
     * 请求数据
     */
    protected void requestData() {
        // The dialog opened here is closed in error(), which both onSuccess and onError call.
        shouCustomProgressDialog();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A saved bundle in the arguments means the fragment is being rebuilt: request type and
        // search key are restored from it; otherwise the first-launch hook runs.
        if (!restoreStateFromArguments()) {
            onFirstTimeLaunched();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // State is kept in the arguments, which the fragment manager retains with the fragment, so
        // it survives both a pager tearing down the view and full recreation.
        saveStateToArguments();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops lazyLoadData from treating the view as ready until onViewCreated runs again.
        isInitView = false;
        saveStateToArguments();
    }

    protected void onFirstTimeLaunched() {

    }

    /**
     * A fresh bundle is built only while a view exists; a later call without a view, such as
     * onSaveInstanceState after onDestroyView, writes the last built bundle again so that state is
     * not lost.
     */
    private void saveStateToArguments() {
        if (getView() != null)
            savedState = saveState();
        if (savedState != null) {
            Bundle b = getArguments();
            b.putBundle("jmjs_savestate", savedState);
        }
    }

    private boolean restoreStateFromArguments() {
        Bundle b = getArguments();
        // Reads the bundle under the same key that saveStateToArguments writes.
        savedState = b.getBundle("jmjs_savestate");
        if (savedState != null) {
            restoreState();
            return true;
        }
        return false;
    }

    private void restoreState() {
        if (savedState != null) {
            mRequestType = savedState.getString("mRequestType");
            mSearchKey = savedState.getString("mSearchKey");
            onRestoreState(savedState);
        }
    }

    protected void onRestoreState(Bundle savedInstanceState) {

    }

    private Bundle savedState;

    /**
     * Subclasses add their own keys through onSaveState and read them back in onRestoreState with
     * the same bundle.
     */
    private Bundle saveState() {
        Bundle state = new Bundle();
        state.putString("mRequestType", mRequestType);
        state.putString("mSearchKey", mSearchKey);
        onSaveState(state);
        return state;
    }

    protected void onSaveState(Bundle outState) {

    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setmRequestType(String mRequestType) {
        this.mRequestType = mRequestType;
    }

    public void setmSearchKey(String mSearchKey) {
        this.mSearchKey = mSearchKey;
    }

    public String getmRequestType() {
        return mRequestType;
    }

    /**
     * These delegate to the host activity and need the fragment to be attached, since
     * getActivity() is null otherwise.
     */
    protected void startMyActivity(Class<?> cla) {
        ((BaseActivity) getActivity()).startMyActivity(cla);
    }

    protected void startMyActivity(Intent intent, Class<?> cla) {
        ((BaseActivity) getActivity()).startMyActivity(intent, cla);
    }

    public void startMyActivity(final Intent intent) {
        ((BaseActivity) getActivity()).startMyActivity(intent);
    }

    @Override
    public void parseError(Call call, Exception e) {

    }

    @Override
    public void onSuccess(T data, Call call, Response response) {
        // Goes through the same path as onError: the progress dialog closes and the response is
        // handed to the host activity.
        error(response);
    }

    @Override
    public void onCacheSuccess(T data, Call call) {

    }


    public void onError(Call call, Response response, Exception e) {
        error(response);
    }

    public void error(Response response) {
        // Dialog dismissal checks getActivity() itself, so this step does nothing once the
        // fragment is detached.
        dissmisCustomProgressDialog();
        if (getActivity() != null)
            ((BaseActivity) getActivity()).error(response);
    }

    public void click(View view) {

    }

    @Override
    public void onAfter(T data, Exception e) {
    }


    /**
     * Display state 0 shows the content and puts the empty layout in type 4; states 1, 2 and 3
     * hide the content and set types 5, 1 and 2. Any other value changes nothing.
     * RecyclerViewBaseRefreshFragment passes 1 for an empty first page and 2 for a failed refresh
     * with no items.
     */
    protected void isVisableView(int type) {
        if (mEmptyLayout != null) {
            if (type == 0) {
                mEmptyLayout.setErrorType(4);
                mSuccessView.setVisibility(View.VISIBLE);
            } else if (type == 1) {
                mEmptyLayout.setErrorType(5);
                mSuccessView.setVisibility(View.GONE);
            } else if (type == 2) {
                mEmptyLayout.setErrorType(1);
                mSuccessView.setVisibility(View.GONE);
            } else if (type == 3) {
                mEmptyLayout.setErrorType(2);
                mSuccessView.setVisibility(View.GONE);
            }
        }
    }

    public void initRequest() {

    }

    protected void emptyLayoutClick() {

    }

    private void initEmptyLayout() {
        if (mEmptyLayout != null) {
            // Taps on the empty layout go to emptyLayoutClick, which subclasses can override.
            mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    emptyLayoutClick();
                }
            });
        }
    }


    @Override
    public void onCacheError(Call call, Exception e) {

    }
    private FrameLayout container;

    protected void addHeader(String mAdPostion, SuperBaseAdapter adapter, String bannerId, ViewGroup... viewGroups) {
        container = convertView.findViewById(R.id.banner_container);
        // A banner loads only when the layout has a banner_container and the stored init value is
        // not 1.
        boolean fs = SharedPreferencesUtil.getInstance().getInit() == 1 ? true : false;
        if (container != null && !fs) {
            startBannerAdvert(bannerId);
        }


    }

    private TTNativeExpressAd mTTAd;
    private TTAdNative mTTAdNative;
    private AppImageListBanner mAppImageListBanner;

    private void startBannerAdvert(String bannerId) {
        // Uses a counter kept in shared preferences: an even value loads a UnifiedBannerView and
        // an odd value loads a TTNativeExpressAd banner. For example, a stored 4 takes the
        // UnifiedBannerView branch and writes 5, so the next call takes the other branch.
        container.removeAllViews();
        int bannerType = SharedPreferencesUtil.getInstance().getBannerType();
        if (bannerType % 2 == 0) {
            // Any earlier banner is destroyed before a new one is made, so repeated calls leave
            // only one live banner.
            if (mBannerAD != null) {
                container.removeView(mBannerAD);
                mBannerAD.destroy();
            }
            mBannerAD =
                    new UnifiedBannerView(getActivity(), AppConfig.bannerid, new UnifiedBannerADListener() {
                        @Override
                        public void onADReceive() {
                        }

                        @Override
                        public void onADExposure() {
                            // Exposure is reported as (3, 1) and a click as (3, 2), the same pairs
                            // the express-banner listener reports.
                            if (getActivity() != null)
                                ((BaseActivity) getActivity()).advertSeeAndClick(3, 1);
                        }

                        @Override
                        public void onADClosed() {

                        }

                        @Override
                        public void onADClicked() {
                            if (getActivity() != null)
                                ((BaseActivity) getActivity()).advertSeeAndClick(3, 2);
                        }

                        @Override
                        public void onADLeftApplication() {

                        }

                        @Override
                        public void onNoAD(AdError error) {

                        }

                        @Override
                        public void onADOpenOverlay() {

                        }

                        @Override
                        public void onADCloseOverlay() {
                        }
                    });
            container.addView(mBannerAD, AppConfig.getUnifiedBannerLayoutParams(getActivity()));
            mBannerAD.loadAD();
        } else {
            if (mTTAd != null) {
                container.removeAllViews();
                mTTAd.destroy();
            }
            createBanner();
        }
        // The counter advances whether or not the ad loads, so the next call always tries the
        // other branch.
        SharedPreferencesUtil.getInstance().setBannerType(bannerType + 1);


    }

    private void createBanner() {
        // The ad-native instance is created once per fragment and reused; the permission request
        // is made only together with that first creation.
        if (mTTAdNative == null) {
            mTTAdNative = TTAdManagerHolder.get().createAdNative(getActivity());
            TTAdManagerHolder.get().requestPermissionIfNecessary(getActivity());
        }
        // Asks for one ad at full screen width, with the height left as 0.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("945519405") //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1条
                .setExpressViewAcceptedSize(AppConfig.getScreenWidth(), 0)
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                // A failed load leaves the container empty rather than holding a stale view.
                container.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // With no ad returned the container stays empty, because startBannerAdvert already
                // cleared it.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                // 30 * 1000 ms, that is 30 seconds between slides.
                mTTAd.setSlideIntervalTime(30 * 1000);
                bindAdListener(mTTAd);
                // The ad view reaches the screen only in onRenderSuccess, after rendering has
                // finished.
                mTTAd.render();

            }
        });

    }


    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

                if (getActivity() != null)
                    ((BaseActivity) getActivity()).advertSeeAndClick(3, 2);

            }

            @Override
            public void onAdShow(View view, int type) {
                if (getActivity() != null)
                    ((BaseActivity) getActivity()).advertSeeAndClick(3, 1);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Replaces whatever the container held with the rendered ad view.
                container.removeAllViews();
                container.addView(view);
            }
        });
        //dislike设置
        ad.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                // Choosing a dislike reason removes the banner from the screen.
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


    private UnifiedBannerView mBannerAD;


    @Override
    public void onDestroy() {
        // Both banner kinds are released only here; onDestroyView leaves them alive because the
        // root view and its container are reused.
        super.onDestroy();
        if (mBannerAD != null)
            mBannerAD.destroy();

        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }
}
