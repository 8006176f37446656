/*
 * Shows goods search results as a two-column grid in which every position takes one column.
 * requestData posts the current pageIndex with either the keyword or, when the keyword is empty,
 * mRequestType as opt_id. setKeyword stores a keyword and restarts loading through
 * emptyLayoutClick, which sets view state 3 and calls the base class's onRefresh. A parsed reply
 * body is passed to the base class's onSuccess, and the visible state is then chosen from how many
 * rows the adapter holds. Tapping a row opens goods details only for a logged-in user.
 */
package com.app.ui.fragment.shop;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.app.bean.banner.BannerListBean;
import com.app.bean.shop.ShopListItemBean;
import com.app.bean.shop.ShopListRequestBean;
import com.app.bean.shop.ShopSearchListItemBean;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.shop.ShopDetailActivity;
import com.app.ui.activity.user.UserLoginActivity;
import com.app.ui.adapter.shop.ShopSearchListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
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

/**
 * 商品搜索结果
 */
public class ShopSearchListItemFragment extends RecyclerViewBaseRefreshFragment<ShopListItemBean.ShopListItemBody>
        implements SuperBaseAdapter.SpanSizeLookup {
    BannerListBanner mBannerListBanner;

    @Override
    protected void initData() {
        // State 0 is set first, but the emptyLayoutClick call that follows switches it to state 3
        // straight away.
        isVisableView(0);
        emptyLayoutClick();
    }

    @Override
    protected void initView() {
        // Here the base setup runs before the adapter exists, so the adapter is attached to the
        // RecyclerView explicitly below.
        super.initView();
        mSuperBaseAdapter = new ShopSearchListAdapter(getActivity());
        // This fragment is the span lookup, and getSpanSize answers 1 for every position.
        mSuperBaseAdapter.setSpanSizeLookup(this);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setAdapter(mSuperBaseAdapter);
        mSuperBaseAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // A user who is not logged in is sent to the login screen and the detail page is not
        // opened.
        if (!SharedPreferencesUtil.getInstance().getIsLogin()) {// 是否未登录
            startMyActivity(UserLoginActivity.class);
            return;
        }

        Intent mIntent = new Intent();
        // The tapped position indexes straight into the adapter's data, and its goods_id travels
        // as the "goods_id" extra.
        mIntent.putExtra("goods_id", mSuperBaseAdapter.getAllData(position).getGoods_id());
        startMyActivity(mIntent, ShopDetailActivity.class);
        super.onItemClick(view, position);
    }

    @Override
    protected void emptyLayoutClick() {
        isVisableView(3);
        onRefresh();
    }

    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // Every call starts a new search, even when the keyword is unchanged.
        emptyLayoutClick();
    }

    @Override
    protected void requestData() {
        ShopListRequestBean mShopListRequestBean = new ShopListRequestBean();
        // The page number is sent as text, for example pageIndex 2 becomes "2".
        mShopListRequestBean.setPage(pageIndex + "");
        // The keyword takes precedence. With keyword "phone" and mRequestType "5", the request has
        // keyword "phone" and opt_id null. With an empty keyword it has opt_id "5" and no keyword
        // set.
        if (!StringUtil.isEmptyString(keyword)) {
            mShopListRequestBean.setKeyword(keyword);
            mShopListRequestBean.setOpt_id(null);
        } else {
            mShopListRequestBean.setOpt_id(mRequestType);
        }
        // Sign is called only after page, keyword and opt_id are filled in, so it sees the final
        // request fields.
        mShopListRequestBean.setSign();
        OkGo.post("https://app.example/App/Index/pddGoods")
                .tag(this)
                .upJson(Convert.toJson(mShopListRequestBean))
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        try {
                            // A reply lacking the exact text "code":"200" shows the empty state
                            // and returns, skipping the adapter-size check below.
                            if (StringUtil.isEmptyString(result) || (!StringUtil.isEmptyString(result) && !result.contains("\"code\":\"200\""))) {
                                // 显示空布局界面
                                isVisableView(1);
                                return;
                            }
                            ShopSearchListItemBean mShopListItemBean = Convert.fromJson(result, ShopSearchListItemBean.class);
                            // The reply body list is handed to the base class, which owns how rows
                            // are added to the adapter.
                            ShopSearchListItemFragment.this.onSuccess(mShopListItemBean.getBody(), call, response);

                        } catch (Exception e) {
                        }

                        // Also reached after a caught parse exception. Zero adapter rows shows
                        // state 1, and otherwise state 0.
                        if (mSuperBaseAdapter.getAllData().size() == 0) {
                            // 显示空布局界面
                            isVisableView(1);
                        } else {
                            // 成功界面
                            isVisableView(0);
                        }
                    }
                });
    }

    /**
     * 添加轮播头部布局
     */
    private void addBanner(List<BannerListBean> mList) {
        // All headers are cleared first, so a repeated call replaces the banner rather than
        // stacking it. A null or empty list leaves no header at all.
        mSuperBaseAdapter.removeAllHeaderView();
        if (mList == null || mList.size() == 0) {
            return;
        }
        View bannerView = LayoutInflater.from(getActivity()).inflate(R.layout.banner_item_list_head_layout, null);
        mBannerListBanner = bannerView.findViewById(R.id.convenientBanner_id);
        // The sizing width is the screen width minus space_12 on each side, passed with 1 and 2 to
        // AppConfig.
        AppConfig.setViewLayoutViewHeight(mBannerListBanner, 1, 2, AppConfig.getScreenWidth() - getResources().getDimensionPixelOffset(R.dimen.space_12) * 2);
        mSuperBaseAdapter.addHeaderView(bannerView);

        mBannerListBanner.setSource(mList);
        mBannerListBanner.startScroll();
        mBannerListBanner.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {
                // A banner item with an empty URL does nothing when tapped.
                String mUrl = mBannerListBanner.getItemPosition(position).getUrl();
                if (StringUtil.isEmptyString(mUrl)) {
                    return;
                }
                // The host activity must be a BaseActivity, or this cast throws.
                AppConfig.startWebView(mUrl, (BaseActivity) getActivity());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        return 1;
    }
}
