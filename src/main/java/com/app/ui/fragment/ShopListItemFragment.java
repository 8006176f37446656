/*
 * Loads a paged two-column product grid from a POST endpoint, filtered either by a search keyword
 * or by mRequestType, and can add a banner header when a refresh completes. initData and
 * setKeyword both go through emptyLayoutClick, which switches the view state and calls the
 * inherited onRefresh. Each response is checked for a code-200 marker, parsed into ErrorBean for
 * its success flag, then parsed again into ShopListItemBean, whose body goes to the inherited
 * onSuccess. Item taps require a logged-in user before the detail screen opens with the goods id.
 */
package com.app.ui.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.app.bean.ErrorBean;
import com.app.bean.banner.BannerListBean;
import com.app.bean.shop.ShopListItemBean;
import com.app.bean.shop.ShopListRequestBean;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.shop.ShopDetailActivity;
import com.app.ui.activity.user.UserLoginActivity;
import com.app.ui.adapter.shop.ShopListAdapter;
import com.app.ui.view.banner.BannerListBanner;
import com.app.ui.view.banner.widget.Banner.base.BaseBanner;
import com.app.utils.AppConfig;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.lzy.okgo.OkGo;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ShopListItemFragment extends
        RecyclerViewBaseRefreshFragment<ShopListItemBean.ShopListItemBody> implements SuperBaseAdapter.SpanSizeLookup {
    /**
     * When non-empty, requestData searches by this keyword and sends a null opt_id; when null or
     * empty, mRequestType is sent as opt_id instead.
     */
    private String keyword;
    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initData() {
        isVisableView(0);
        emptyLayoutClick();
    }

    @Override
    protected void initView() {
        super.initView();
        mSuperBaseAdapter = new ShopListAdapter(getActivity());
        mSuperBaseAdapter.setSpanSizeLookup(this);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mSuperBaseAdapter);
        mSuperBaseAdapter.setOnItemClickListener(this);
    }
    @Override
    public void onItemClick(View view, int position) {
        // Guests are sent to the login screen and the tap ends there, so the base onItemClick runs
        // only after a detail screen is launched.
        if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
            startMyActivity(UserLoginActivity.class);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("goods_id", mSuperBaseAdapter.getAllData(position).getGoods_id());
        startMyActivity(intent, ShopDetailActivity.class);
        super.onItemClick(view, position);
    }
    @Override
    protected void emptyLayoutClick() {
        isVisableView(3);
        onRefresh();
    }

    /**
     * A new keyword triggers emptyLayoutClick at once, so the next request uses the updated search
     * term.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        emptyLayoutClick();
    }
    @Override
    protected void requestData() {
        ShopListRequestBean bean = new ShopListRequestBean();
        // The page number is sent as text, so pageIndex 2 becomes "2".
        bean.setPage(pageIndex + "");
        if (!StringUtil.isEmptyString(keyword)) {
            bean.setKeyword(keyword);
            bean.setOpt_id(null);
        } else {
            bean.setOpt_id(mRequestType);
        }
        bean.setSign();
        OkGo.post("https://shop-api.example/App/Index/pddGoods").tag(this).upJson(Convert.toJson(bean)).execute(new StringResponeListener() {

            @Override
            public void onSuccess(String result, Call call, Response response) {
                try {
                    // Any body without the exact substring "code":"200" counts as failure before
                    // JSON parsing; the return skips the size check below, so view state 1 stays.
                    if (StringUtil.isEmptyString(result) || (!StringUtil.isEmptyString(result) && !result.contains("\"code\":\"200\""))) {
                        isVisableView(1);
                        return;
                    } else {
                        ErrorBean errorBean = Convert.fromJson(result, ErrorBean.class);
                        if (errorBean.IsSuccess()) {
                            ShopListItemBean listBean = Convert.fromJson(result, ShopListItemBean.class);
                            // The banner header is rebuilt only on refresh, so loading later pages
                            // keeps the header that is already there.
                            if (isRefresh)
                                addBanner(listBean.getBanner());
                            ShopListItemFragment.this.onSuccess(listBean.getBody(), call, response);
                        }
                    }
                } catch (Exception e) {
                    // Parse failures call error() but still fall through to the size check below,
                    // which sets the final view state.
                    error();
                }
                // The final state depends on everything in the adapter, not just this page: a
                // failed third page after two good ones still ends in state 0.
                if (mSuperBaseAdapter.getAllData().size() == 0) {
                    isVisableView(1);
                } else
                    isVisableView(0);
            }
        });
    }

    /**
     * Replaced each time addBanner inflates a new header; the banner click listener reads items
     * from it.
     */
    BannerListBanner mBannerListBanner;

    private void addBanner(List<BannerListBean> beans) {
        // Existing headers are always removed first, so a null or empty banner list leaves the
        // grid with no header at all.
        mSuperBaseAdapter.removeAllHeaderView();
        if (beans != null && beans.size() != 0) {
            View bannerView = LayoutInflater.from(getActivity()).inflate(R.layout.banner_item_list_head_layout, null);
            mBannerListBanner = bannerView.findViewById(R.id.convenientBanner_id);
            // Banner width is the screen width minus two space_12 margins; with a 1080 px screen
            // and 36 px margins, topWidth = 1008, and that width with 1.0F and 2.0F sets the
            // banner's height.
            int topWidth = AppConfig.getScreenWidth() - getResources().getDimensionPixelOffset(R.dimen.space_12) * 2;
            AppConfig.setViewLayoutViewHeight(mBannerListBanner, 1.0F, 2.0F, topWidth);
            mSuperBaseAdapter.addHeaderView(bannerView);
            mBannerListBanner.setSource(beans);
            mBannerListBanner.startScroll();
            mBannerListBanner.setOnItemClickL(new BaseBanner.OnItemClickL() {
                @Override
                public void onItemClick(int position) {
                    String url = mBannerListBanner.getItemPosition(position).getUrl();
                    // Banners without a URL do nothing on tap; the others open a web view through
                    // the host activity, which is cast to BaseActivity.
                    if (StringUtil.isEmptyString(url))
                        return;
                    AppConfig.startWebView(url, (BaseActivity) getActivity());
                }
            });
        }
    }

    @Override
    public int getSpanSize(GridLayoutManager layoutManager, int position) {
        return 1;
    }
}
