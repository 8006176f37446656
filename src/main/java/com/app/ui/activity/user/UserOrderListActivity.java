/*
 * Shows four order lists as swipeable pages under a sliding tab strip. onActivityCreate finds the
 * tab layout and the pager, then initFragment builds four UserOrderListFragment instances that
 * differ only in title and a type number from 0 to 3. It wraps them in
 * NewsFragmentStatePagerAdapter and binds the tab strip to the pager.
 */
package com.app.ui.activity.user;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.app.ui.fragment.user.UserOrderListFragment;
import com.balenc.nc.R;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class UserOrderListActivity extends BaseActivity<String> {
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;

    private NewsFragmentStatePagerAdapter mNewsFragmentStatePagerAdapter;
    private ArrayList<Fragment> fragments;

    @Override
    protected int getActivitylayout() {
        return R.layout.user_td_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "我的订单";
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mSlidingTabLayout = findViewById(R.id.main_right_slidtab_id);
        mViewPager = findViewById(R.id.page_id);
        // Both views must be found before initFragment runs, because it uses them.
        initFragment();
    }

    private void initFragment() {

        UserOrderListFragment mAllFragment = new UserOrderListFragment();
        UserOrderListFragment mZFFragment = new UserOrderListFragment();
        UserOrderListFragment mYjsFragment = new UserOrderListFragment();
        UserOrderListFragment mShxFragment = new UserOrderListFragment();

        mAllFragment.setmTitle("全部");

        mZFFragment.setmTitle("已付款");

        mYjsFragment.setmTitle("已结算");

        mShxFragment.setmTitle("已失效");

        // Each type number equals the page index given by the order of the adds below. For
        // example, the first page is type 0 and the last page is type 3.
        mAllFragment.setmType(0);
        mZFFragment.setmType(1);
        mYjsFragment.setmType(2);
        mShxFragment.setmType(3);


        fragments = new ArrayList<>();
        fragments.add(mAllFragment);
        fragments.add(mZFFragment);
        fragments.add(mYjsFragment);
        fragments.add(mShxFragment);

        mNewsFragmentStatePagerAdapter = new NewsFragmentStatePagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mNewsFragmentStatePagerAdapter);
        // setViewPager runs after the adapter is set, so the tab strip has pages to build its tabs
        // from.
        mSlidingTabLayout.setViewPager(mViewPager);

    }
}
