/*
 * Shows the guide screen titled "攻略": two instances of the same list fragment in a swipeable
 * pager, with a sliding tab strip above. Each fragment gets a request type, "1" or "2", and a
 * title ("玩法介绍" or "常见问题") before the pager is bound to the strip. A banner advert starts once the
 * pages are set up.
 */
package com.app.ui.activity.notice;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.app.ui.fragment.notice.IntroductionListFragment;
import com.balenc.nc.R;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class IntroductionMainActivity extends BaseActivity {

    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    private NewsFragmentStatePagerAdapter mNewsFragmentStatePagerAdapter;
    private ArrayList<Fragment> fragments;

    @Override
    protected int getActivitylayout() {
        return R.layout.introduction_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "攻略";
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mSlidingTabLayout = findViewById(R.id.main_right_slidtab_id);
        mViewPager = findViewById(R.id.page_id);
        initFragment();
        startBannerAdvert();
    }

    private void initFragment() {
        IntroductionListFragment mIntroductionListFragment1 = new IntroductionListFragment();
        IntroductionListFragment mIntroductionListFragment2 = new IntroductionListFragment();
        // The two fragments are of the same class and differ only in the request type and title
        // set here.
        mIntroductionListFragment1.setmRequestType("1");
        mIntroductionListFragment2.setmRequestType("2");
        mIntroductionListFragment1.setmTitle("玩法介绍");
        mIntroductionListFragment2.setmTitle("常见问题");
        fragments = new ArrayList<>();
        // Adding order sets page order, so page 0 is type "1" and page 1 is type "2".
        fragments.add(mIntroductionListFragment1);
        fragments.add(mIntroductionListFragment2);
        mNewsFragmentStatePagerAdapter = new NewsFragmentStatePagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mNewsFragmentStatePagerAdapter);
        // FlycoTabLayout's setViewPager needs the pager's adapter to be set already, so this call
        // must follow setAdapter.
        mSlidingTabLayout.setViewPager(mViewPager);
    }
}
