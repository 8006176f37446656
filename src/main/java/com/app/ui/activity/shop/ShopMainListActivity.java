/*
 * Shop screen with three tabs, each a ShopSearchListItemFragment-free ShopSortListFragment page
 * labelled by one title, shown in a ViewPager whose pages drive the SlidingTabLayout. Page order
 * follows the title array.
 */
package com.app.ui.activity.shop;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.app.ui.fragment.shop.ShopSortListFragment;
import com.balenc.nc.R;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class ShopMainListActivity extends BaseActivity<String> {

    private SlidingTabLayout mSlidingTabLayout;

    private ViewPager mViewPager;

    private ArrayList<Fragment> fragments;
    private NewsFragmentStatePagerAdapter mNewsFragmentStatePagerAdapter;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mSlidingTabLayout = findViewById(R.id.shop_slidtab_id);
        mViewPager = findViewById(R.id.shop_page_id);
        initFragment();
    }


    private void initFragment() {
        // One fragment is created per title, in this order, and the title is handed to it through
        // setmTitle.
        String[] title = new String[]{"淘宝", "京东", "拼多多"};
        fragments = new ArrayList<>();
        for (int i = 0; i < title.length; i++) {
            ShopSortListFragment mShopSortListFragment = new ShopSortListFragment();
            mShopSortListFragment.setmTitle(title[i]);
            fragments.add(mShopSortListFragment);
        }
        mNewsFragmentStatePagerAdapter = new NewsFragmentStatePagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mNewsFragmentStatePagerAdapter);
        // The tab layout takes its tabs from the pager's adapter, so the adapter must be set
        // first.
        mSlidingTabLayout.setViewPager(mViewPager);
    }

    @Override
    protected String getTitleText() {
        return "返利商城";
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.shop_main_layout;
    }
}
