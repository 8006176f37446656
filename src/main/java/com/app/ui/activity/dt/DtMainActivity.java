/*
 * Shows three fixed tabs of DtListFragment pages together with a banner advert. onActivityCreate
 * binds the tab strip and pager and builds the pages. It then asks the BaseAdvertActivity parent
 * for the banner keyed "dynamic" and starts it.
 */
package com.app.ui.activity.dt;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.ui.activity.BaseAdvertActivity;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.app.ui.fragment.dt.DtListFragment;
import com.balenc.nc.R;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class DtMainActivity extends BaseAdvertActivity<String> {

    private ViewPager mViewPager;

    private SlidingTabLayout mSlidingTabLayout;

    private ArrayList<Fragment> fragments;

    private NewsFragmentStatePagerAdapter mNewsFragmentStatePagerAdapter;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mSlidingTabLayout = findViewById(R.id.main_right_slidtab_id);
        mViewPager = findViewById(R.id.page_id);
        initFragment();
        getBanner("dynamic");
        startBannerAdvert();
    }

    /**
     * Request types "1", "2" and "3" pair with the three titles in the same order. List order sets
     * tab order, so the page at index 1 uses type "2".
     */
    private void initFragment() {
        DtListFragment mDtFoodFragment = new DtListFragment();
        DtListFragment mDtZjFragment = new DtListFragment();
        DtListFragment mDtYqFragment = new DtListFragment();
        mDtFoodFragment.setmRequestType("1");
        mDtZjFragment.setmRequestType("2");
        mDtYqFragment.setmRequestType("3");
        mDtFoodFragment.setmTitle("饲料动态");
        mDtZjFragment.setmTitle("资金动态");
        mDtYqFragment.setmTitle("邀请奖励");
        fragments = new ArrayList<>();
        fragments.add(mDtFoodFragment);
        fragments.add(mDtZjFragment);
        fragments.add(mDtYqFragment);
        mNewsFragmentStatePagerAdapter = new NewsFragmentStatePagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mNewsFragmentStatePagerAdapter);
        // This runs after setAdapter so the tab strip can read the page titles from the pager.
        mSlidingTabLayout.setViewPager(mViewPager);
    }


    @Override
    protected int getActivitylayout() {
        return R.layout.dtt_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "动态";
    }
}
