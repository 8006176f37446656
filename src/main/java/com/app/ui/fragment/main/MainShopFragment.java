/*
 * Shop tab that builds one page per shop category. `requestData` posts a signed request. When the
 * reply contains the `"code":"200"` text, the category list is parsed and passed to
 * `initFragment`. That method creates a `ShopListItemFragment` for each category, attaches them to
 * the pager and links the tab strip. Any other reply leaves the pager empty, and this fragment
 * never retries.
 */
package com.app.ui.fragment.main;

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
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 商城的fragment
 */
public class MainShopFragment extends BaseFragment<String> {

    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    private NewsFragmentStatePagerAdapter mNewsFragmentStatePagerAdapter;
    private ArrayList<Fragment> fragments;


    @Override
    protected void initView() {
        mSlidingTabLayout = findView(R.id.shop_slidtab_id);
        mViewPager = findView(R.id.shop_page_id);
    }

    @Override
    protected void initData() {
        requestData();
    }

    /**
     * Each call replaces the fragment list and adapter entirely; an empty list produces a pager
     * with no pages.
     */
    private void initFragment(List<ShopSortListBean.ShopListSortItem> sortList){
        fragments = new ArrayList<>();
        for (int i = 0; i < sortList.size(); i++) {
            ShopListItemFragment newsFragment=new ShopListItemFragment();
            newsFragment.setmTitle(sortList.get(i).getName());
            // The category's `opt_id` is turned into a string request type, so `opt_id` 15 becomes
            // "15".
            newsFragment.setmRequestType(sortList.get(i).getOpt_id()+"");
            fragments.add(newsFragment);
        }
        // The child fragment manager is used because the pages are nested inside this fragment.
        mNewsFragmentStatePagerAdapter = new NewsFragmentStatePagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(mNewsFragmentStatePagerAdapter);
        // The pager gets its adapter before being linked, because the tab layout builds its tabs
        // from the pager's adapter.
        mSlidingTabLayout.setViewPager(mViewPager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shop_main_layout;
    }

    @Override
    protected void requestData() {
        FileParamBean post=new FileParamBean();
        post.setParams("1");
        post.setSign();
        PostRequest postRequest = OkGo.post("https://api.example/App/Index/pddOpt")
                .tag("this")
                .upJson(Convert.toJson(post));
        postRequest.execute(new StringResponeListener(){
            @Override
            public void onSuccess(String json, Call call, Response response) {
                // Failure is detected by text only. An empty reply or one without the
                // `"code":"200"` marker is ignored, and no error view is shown.
                if (!StringUtil.isEmptyString(json)&&json.contains("\"code\":\"200\"")) {
                    ShopSortListBean mShopSortListBean= Convert.fromJson(json,ShopSortListBean.class);
                    initFragment(mShopSortListBean.getBody());
                }
            }
        });

    }
}
