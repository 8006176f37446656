/*
 * Product detail screen for the "goods_id" extra. requestData fetches the detail, and addHeader
 * builds a header from the first detail entry showing name, shop, prices, coupon and images. The
 * related items from sendList go into a two-column grid below it. The promotion link goUrl is
 * taken from the first promotion entry, then requestDataUrl posts it for conversion and replaces
 * it on success. The header buy and coupon clicks open goUrl, copy puts the name plus link on the
 * clipboard, and share passes title, description, thumbnail and goUrl to a dialog. Tapping a
 * related item opens a new instance of this screen.
 */
package com.app.ui.activity.shop;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.app.ThisAppApplication;
import com.app.bean.ad.AppAdvertBean;
import com.app.bean.lj.LjBean;
import com.app.bean.lj.LjRequestBean;
import com.app.bean.shop.ShopDetailBean;
import com.app.bean.shop.ShopDetailRequestBean;
import com.app.bean.shop.ShopListItemBean;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.adapter.shop.ShopListAdapter;
import com.app.ui.shared.CustomSharedDialog;
import com.app.ui.view.banner.AppImageListBanner;
import com.app.utils.AppConfig;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Acts as the grid's span lookup and item-click handler, and as the click listener for views
 * inside the inflated header.
 */
public class ShopDetailActivity extends BaseActivity<String> implements SuperBaseAdapter.SpanSizeLookup, View.OnClickListener, SuperBaseAdapter.OnItemClickListener {
    private SuperRecyclerView mSuperRecyclerView;
    private ShopListAdapter mShopListAdapter;

    private AppImageListBanner mAppImageListBanner;
    private View mHeadView;
    private LinearLayout webView;
    /**
     * Created on the first share click and reused for later ones.
     */
    private CustomSharedDialog mCustomSharedDialog;
    /**
     * shareTitle, shareDes and shareLogo stay null until addHeader runs, so sharing before the
     * response arrives passes nulls to the dialog.
     */
    private String shareTitle;
    private String shareDes;
    private String shareLogo;
    /**
     * Stays null until a promotion link arrives and may later be swapped for the converted link,
     * so every reader sees whichever value is current.
     */
    private String goUrl;
    /**
     * Goods name that is put in front of goUrl when copying.
     */
    private String mContent;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mSuperRecyclerView = findView(R.id.recycle_id);
        mShopListAdapter = new ShopListAdapter(this);
        mShopListAdapter.setSpanSizeLookup(this);
        mShopListAdapter.setOnItemClickListener(this);
        // Two columns; getSpanSize returning 1 makes every item fill exactly one of them.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        mSuperRecyclerView.setLayoutManager(manager);
        mSuperRecyclerView.setAdapter(mShopListAdapter);
        mSuperRecyclerView.setLoadMoreEnabled(false);    //false 则不可以 上拉加载
        mSuperRecyclerView.setRefreshEnabled(false); //false 则不可以 下拉刷新
        // Loading starts right away; the header and grid stay empty until the response comes back.
        requestData();
    }

    /**
     * Each call inflates a fresh header and adds it to the adapter, so it is meant to run once per
     * loaded response.
     */
    private void addHeader(ShopListItemBean.ShopListItemBody item) {
        shareTitle = item.getGoods_name();
        shareDes = item.getGoods_desc();
        shareLogo = item.getGoods_thumbnail_url();

        mHeadView = LayoutInflater.from(this).inflate(R.layout.shop_detail_head_layout, null);
        mHeadView.findViewById(R.id.yhj_root_id).setOnClickListener(this);
        // The coupon area's height is set against the screen width minus the space_12 margin on
        // both sides.
        AppConfig.setViewLayoutViewHeight(mHeadView.findViewById(R.id.yhj_root_id), 189, 786, AppConfig.getScreenWidth() - getResources().getDimensionPixelOffset(R.dimen.space_12) * 2);
        TextView mTextView = mHeadView.findViewById(R.id.title);
        mTextView.setText(item.getGoods_name());
        ((TextView) mHeadView.findViewById(R.id.name)).setText(item.getMall_name());
        ((TextView) mHeadView.findViewById(R.id.qiangjia)).setText(item.getSales_tip() + "人已抢");
        // Amounts arrive in hundredths. For example, min_group_price 1990 and coupon_discount 500
        // give 19.90 - 5.00, shown as "15.00元".
        float coupon = item.getCoupon_discount() / 100.0f;
        float price = item.getMin_group_price() / 100.0f;

        ((TextView) mHeadView.findViewById(R.id.price)).setText(String.format("%.2f", (price - coupon)) + "元");
        TextView yPriceView = mHeadView.findViewById(R.id.yprice);
        // The coupon's minimum order amount is scaled the same way before formatting.
        float full = item.getCoupon_min_order_amount() / 100.0f;
        ((TextView) mHeadView.findViewById(R.id.j_price)).setText(AppConfig.formatStringZero("" + full));

        ((TextView) mHeadView.findViewById(R.id.time)).setText("有效期：" + AppConfig.getLongTime(item.getCoupon_end_time(),"MM-dd"));
        // The pre-coupon price is shown here and struck through by the paint flags below.
        yPriceView.setText("" + AppConfig.formatStringZero("" + price));

        yPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //删除线和去锯齿
        mAppImageListBanner = mHeadView.findViewById(R.id.convenientBanner_id);
        // The banner is sized against the full screen width.
        AppConfig.setViewLayoutViewHeight(mAppImageListBanner, 1, 1, AppConfig.getScreenWidth());
        webView = mHeadView.findViewById(R.id.webview_id);
        List<String> mStringList = item.getGoods_gallery_urls();
        List<AppAdvertBean> mAppAdvertBeanList = new ArrayList<>();
        // Each gallery URL yields both a stacked full-width image in webview_id and a banner
        // entry. With no gallery, the banner falls back to goods_image_url alone and no stacked
        // images are added.
        if (mStringList != null && mStringList.size() > 0) {
            for (int i = 0; i < mStringList.size(); i++) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(layoutParams);
                AppConfig.setViewLayoutViewHeight(imageView, 9, 9, AppConfig.getScreenWidth());
                ThisAppApplication.loadImage(mStringList.get(i), imageView);
                webView.addView(imageView);
                AppAdvertBean mAppAdvertBean = new AppAdvertBean();
                mAppAdvertBean.setBanner(mStringList.get(i));
                mAppAdvertBeanList.add(mAppAdvertBean);
            }
        } else {
            AppAdvertBean mAppAdvertBean = new AppAdvertBean();
            mAppAdvertBean.setBanner(item.getGoods_image_url());
            mAppAdvertBeanList.add(mAppAdvertBean);
        }
        mAppImageListBanner.setSource(mAppAdvertBeanList);
        mAppImageListBanner.startScroll();
        // The header only appears once it is added to the adapter, ahead of the grid items.
        mShopListAdapter.addHeaderView(mHeadView);
    }

    @Override
    protected void requestData() {
        ShopDetailRequestBean mShopDetailRequestBean = new ShopDetailRequestBean();
        // A missing extra sends goods id 0.
        mShopDetailRequestBean.setGoods_id(getIntent().getLongExtra("goods_id", 0));
        mShopDetailRequestBean.setUserid(SharedPreferencesUtil.getInstance().getToken());
        mShopDetailRequestBean.setSign();
        PostRequest mPostRequest = OkGo.post("https://api.example/App/Index/pddGoodsDetail").tag(this).upJson(Convert.toJson(mShopDetailRequestBean));
        mPostRequest.execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ShopDetailBean mShopDetailBean = Convert.fromJson(s, ShopDetailBean.class);
                // Only the string code "200" is handled; any other response leaves the screen
                // empty with no message.
                if (mShopDetailBean.code.equals("200")) {
                    if (mShopDetailBean.getBody().getGoods_promotion_url_list() != null && mShopDetailBean.getBody().getGoods_promotion_url_list().size() > 0) {
                        // Only the first promotion entry's short link is used; with none, goUrl
                        // stays null and requestDataUrl returns at once.
                        goUrl = mShopDetailBean.getBody().getGoods_promotion_url_list().get(0).getMobile_short_url();
                    }
                    // The header and mContent both come from the first detail entry.
                    addHeader(mShopDetailBean.getBody().getDetail().get(0));
                    mShopListAdapter.addData(mShopDetailBean.getBody().getSendList());
                    mContent = mShopDetailBean.getBody().getDetail().get(0).getGoods_name();
                    // Link conversion is chained after the detail so it has a goUrl to convert.
                    requestDataUrl();
                }
            }
        });
    }

    @Override
    public int getSpanSize(GridLayoutManager layoutManager, int position) {
        // Every position, header included, gets one span of the two.
        return 1;
    }

    @Override
    public void click(View view) {
        switch (view.getId()) {
            case R.id.gm:
            case R.id.yhj_root_id:
                // With no link yet, the buy and coupon clicks do nothing beyond the base click
                // handling.
                if (StringUtil.isEmptyString(goUrl)) {
                    break;
                }
                // The link is handed to whatever app handles ACTION_VIEW for that Uri.
                Uri uri = Uri.parse(goUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            case R.id.copy:
                // The name and link are joined with no separator.
                boolean flag = copy(mContent + goUrl);
                // The combined text is stored in AppConfig.mCopy even when the clipboard write
                // failed.
                AppConfig.mCopy = mContent + goUrl;
                if (flag)
                    DebugUntil.createInstance().toastStr("复制成功！");
                break;
            case R.id.shared:
                showSharedDialog();
                break;
        }
        // Every click, handled here or not, is also passed to the base class.
        super.click(view);
    }

    @Override
    public void onClick(View v) {
        // Routes header view clicks into the same switch as the layout's clicks.
        click(v);
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.shop_detail_layout;
    }


    private void showSharedDialog() {
        if (mCustomSharedDialog == null) {
            mCustomSharedDialog = new CustomSharedDialog();
        }
        // Skipping when already visible stops a second tap from showing the same fragment twice.
        if (mCustomSharedDialog.isVisible())
            return;
        mCustomSharedDialog.setTitle(shareTitle);
        mCustomSharedDialog.setContent(shareDes);
        mCustomSharedDialog.setmImagePath(shareLogo);
        // Shares whatever goUrl holds at this moment: the converted link if requestDataUrl has
        // already succeeded, otherwise the original.
        mCustomSharedDialog.setUrl(goUrl);
        mCustomSharedDialog.show(getSupportFragmentManager(), "shared");
    }

    @Override
    public void onItemClick(View itemView, int position) {
        Intent intent = new Intent();
        // Opens another copy of this screen for the tapped item, reading its goods id through
        // getAllData.
        intent.putExtra("goods_id", mShopListAdapter.getAllData(position).getGoods_id());
        startMyActivity(intent, ShopDetailActivity.class);
    }

    private void initWebView() {
    }

    /*复制文案到剪贴板*/
    public boolean copy(String content) {
        try {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(content);
            } else {
                android.content.ClipboardManager cmb = (android.content.ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("TSMS", content));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    protected void requestDataUrl() {
        // Without a promotion link there is nothing to convert, so no request is sent.
        if (StringUtil.isEmptyString(goUrl))
            return;
        LjRequestBean mAppTrackRequestBean = new LjRequestBean();
        mAppTrackRequestBean.setLink(goUrl);
        mAppTrackRequestBean.setUserid(SharedPreferencesUtil.getInstance().getToken());
        mAppTrackRequestBean.setSign();
        PostRequest mPostRequest = OkGo.post("https://api.example/App/Index/changeLink").tag(this).upJson(Convert.toJson(mAppTrackRequestBean));
        mPostRequest.execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LjBean mLjBean = Convert.fromJson(s, LjBean.class);
                // On failure the original link is kept; on success the converted one replaces it
                // for later opening, copying and sharing.
                if (mLjBean.IsSuccess())
                    goUrl = mLjBean.getBody();
            }
        });
    }
}
