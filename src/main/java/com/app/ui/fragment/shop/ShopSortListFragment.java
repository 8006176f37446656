/*
 * Fetches the goods category list and builds one tab page per category. initView looks up the
 * ViewPager and the SlidingTabLayout, and initData sends the request. A reply containing
 * "code":"200" feeds initFragment, which makes a ShopListItemFragment for each category, titled
 * with its name and given its opt_id as request type. Those pages are placed in a pager adapter
 * and linked to the tab strip.
 */
package com.app.ui.fragment.shop;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.bean.file.FileParamBean;
import com.app.bean.shop.ShopSortListBean;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.fragment.BaseFragment;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.app.ui.fragment.ShopListItemFragment;
import com.app.utils.StringUtil;
import com.balenc.nc.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 拼多多分类列表
 *
 */
public class ShopSortListFragment extends BaseFragment<String> {
    private ViewPager mViewPager;
    private SlidingTabLayout mSlidingTabLayout;
    private NewsFragmentStatePagerAdapter mNewsFragmentStatePagerAdapter;
    private ArrayList<Fragment> fragments;

    @Override
    protected void initView() {
        mSlidingTabLayout = findView(R.id.main_right_slidtab_id);
        mViewPager = findView(R.id.page_id);
    }

    @Override
    protected void initData() {
        requestData();
    }

    /**
     * 初始化ViewPager
     *
     * @param mShopSortListBean
     */
    private void initFragment(List<ShopSortListBean.ShopListSortItem> mShopSortListBean) {
        // A new list is built on every call, and tab order follows the order of categories in the
        // reply.
        fragments = new ArrayList<>();
        for (int i = 0; i < mShopSortListBean.size(); i++) {
            ShopListItemFragment mNewsListItemFragment = new ShopListItemFragment();
            mNewsListItemFragment.setmTitle(mShopSortListBean.get(i).getName());
            // The opt_id is turned into text, for example 8 becomes "8", which the page later
            // sends as its request type.
            mNewsListItemFragment.setmRequestType(mShopSortListBean.get(i).getOpt_id() + "");
            fragments.add(mNewsListItemFragment);
        }
        // The child fragment manager is used because the pages live inside this fragment.
        mNewsFragmentStatePagerAdapter = new NewsFragmentStatePagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(mNewsFragmentStatePagerAdapter);
        // The tab strip is bound only after the pager has its adapter, so there are pages to build
        // tabs from.
        mSlidingTabLayout.setViewPager(mViewPager);
    }

    @Override
    protected void requestData() {
        FileParamBean mFileParamBean = new FileParamBean();
        mFileParamBean.setParams("1");
        mFileParamBean.setSign();
        OkGo.post("https://app.example/App/Index/pddOpt")
                .tag("this")
                .upJson(Convert.toJson(mFileParamBean))
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        // Tabs are built only from a non-empty reply containing "code":"200". Any
                        // other reply leaves the screen unchanged and shows no empty state.
                        if (!StringUtil.isEmptyString(result) && (StringUtil.isEmptyString(result) || result.contains("\"code\":\"200\""))) {
                            ShopSortListBean mShopSortListBean = Convert.fromJson(result, ShopSortListBean.class);
                            // 成功界面
                            initFragment(mShopSortListBean.getBody());
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shop_sort_main_layout;
    }
}
