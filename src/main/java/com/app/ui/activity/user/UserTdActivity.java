/*
 * Shows two `UserTdListFragment` pages in a `ViewPager` tied to a `SlidingTabLayout`, one with
 * request type "1" and one with "2". `setTitle` rewrites both tab titles with counts. It relies on
 * `initFragment` having built the list during `onActivityCreate`.
 */
package com.app.ui.activity.user;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.app.ui.fragment.user.UserTdListFragment;
import com.balenc.nc.R;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class UserTdActivity extends BaseActivity<String> {
    private SlidingTabLayout mSlidingTabLayout;
    //    ViewPager
    private ViewPager mViewPager;
    //    页面适配器
    private NewsFragmentStatePagerAdapter mNewsFragmentStatePagerAdapter;
    //    页面集合
    private ArrayList<Fragment> fragments;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mSlidingTabLayout = findViewById(R.id.main_right_slidtab_id);
        mViewPager = findViewById(R.id.page_id);
        initFragment();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.user_td_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "我的团队";
    }

    /**
     * The order of the adds fixes index 0 as the type "1" page and index 1 as the type "2" page,
     * which `setTitle` depends on.
     */
    private void initFragment() {
        UserTdListFragment userTdListFragment = new UserTdListFragment();
        UserTdListFragment userTdListFragment1 = new UserTdListFragment();
        userTdListFragment.setmRequestType("1");
        userTdListFragment1.setmRequestType("2");
        userTdListFragment.setmTitle("我的好友");
        userTdListFragment1.setmTitle("我的团队");
        fragments = new ArrayList<>();
        fragments.add(userTdListFragment);
        fragments.add(userTdListFragment1);
        mNewsFragmentStatePagerAdapter = new NewsFragmentStatePagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mNewsFragmentStatePagerAdapter);
        // The adapter is set on the pager before the tab strip is bound to that pager.
        mSlidingTabLayout.setViewPager(mViewPager);
    }

    /**
     * For example, `setTitle("3", "10")` puts "(3)" after the first base title and "(10)" after
     * the second; `notifyDataSetChanged` then redraws the tab strip.
     */
    public void setTitle(String title1, String title2) {
        ((UserTdListFragment) fragments.get(0)).setmTitle("我的好友(" + title1 + ")");
        ((UserTdListFragment) fragments.get(1)).setmTitle("我的团队(" + title2 + ")");
        mSlidingTabLayout.notifyDataSetChanged();
    }
}
