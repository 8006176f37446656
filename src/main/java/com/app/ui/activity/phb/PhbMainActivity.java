/*
 * Ranking screen with two tabs of PhbListFragment, type 1 titled this month and type 2 titled last
 * month. The tabs are served by a state pager adapter and tied to a sliding tab layout. The right
 * title button opens an image viewer on the picture path passed in the "pic" intent extra.
 */
package com.app.ui.activity.phb;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.app.ui.fragment.phb.PhbListFragment;
import com.balenc.nc.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.widget.Widget;

import java.util.ArrayList;

/*
 *  排行榜
 * */
public class PhbMainActivity extends BaseActivity<String> {
    private ArrayList<Fragment> fragments;

    private NewsFragmentStatePagerAdapter mNewsFragmentStatePagerAdapter;
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        ((TextView) findView(R.id.app_title_right_id)).setText("奖励明细");
        findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);
        mSlidingTabLayout = findViewById(R.id.main_right_slidtab_id);
        mViewPager = findViewById(R.id.page_id);
        initFragment();
    }

    @Override
    public void click(View v) {
        // Wraps the single "pic" extra in a list and opens the Album gallery on it at position 0;
        // every click, this one included, is also passed to super.
        if (v.getId() == R.id.app_title_right_root) {
            ArrayList<String> list = new ArrayList<>();
            list.add(getIntent().getStringExtra("pic"));
            Album.gallery(this).checkedList(list).currentPosition(0).widget(Widget.newDarkBuilder(this).title("详细").build()).start();
        }
        super.click(v);
    }

    private void initFragment() {
        //创建fragment的集合
        fragments = new ArrayList<>();
        //把两个Fragment添加到集合中
        PhbListFragment mfragment2 = new PhbListFragment();
        PhbListFragment mfragment1 = new PhbListFragment();
        // The order of adding sets the tab order, so this month comes first and last month second.
        mfragment2.setmType(1);
        mfragment1.setmType(2);
        mfragment1.setmTitle("上月排行");
        mfragment2.setmTitle("本月排行");
        fragments.add(mfragment2);
        fragments.add(mfragment1);
        mNewsFragmentStatePagerAdapter = new NewsFragmentStatePagerAdapter(getSupportFragmentManager(), fragments);
        //设置ViewPager适配器
        mViewPager.setAdapter(mNewsFragmentStatePagerAdapter);
        // The tab layout reads the pager's adapter, so this call must come after the adapter is
        // set.
        mSlidingTabLayout.setViewPager(mViewPager);
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.dt_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "排行榜";
    }
}
