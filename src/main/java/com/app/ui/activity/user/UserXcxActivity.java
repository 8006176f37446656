/*
 * Shows three pages behind a `SlidingTabLayout`: two `UserXcxListFragment` instances with types 1
 * and 2, and one `CpaOrderListFragment`. The title bar's right button is labelled for search and
 * made visible. Tapping it while the first page is showing opens a single reused
 * `XcxSearchDialog`. The dialog's callback pushes the chosen stime, etime and type into that first
 * fragment.
 */
package com.app.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.app.ui.fragment.cap.CpaOrderListFragment;
import com.app.ui.fragment.dialog.XcxSearchDialog;
import com.app.ui.fragment.user.UserXcxListFragment;
import com.balenc.nc.R;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class UserXcxActivity extends BaseActivity<String> {

    private SlidingTabLayout mSlidingTabLayout;
    //    ViewPager
    private ViewPager mViewPager;
    //    页面适配器
    private NewsFragmentStatePagerAdapter mNewsFragmentStatePagerAdapter;
    //    页面集合
    private ArrayList<Fragment> fragments;
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        ((TextView)findView(R.id.app_title_right_id)).setText("搜索");
        findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);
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
        return "小程序记录";
    }

    /**
     * The list order makes index 0 the fragment that receives search filters and index 2 the
     * `CpaOrderListFragment`.
     */
    private void initFragment() {
        UserXcxListFragment userXcxListFragment = new UserXcxListFragment();
        UserXcxListFragment userXcxListFragment1 = new UserXcxListFragment();

        CpaOrderListFragment cpaOrderListFragment =new CpaOrderListFragment();
        userXcxListFragment.setmType(1);
        userXcxListFragment1.setmType(2);
        userXcxListFragment.setmTitle("我的好友");
        userXcxListFragment1.setmTitle("我的记录");
        cpaOrderListFragment.setmTitle("审核记录");
        fragments = new ArrayList<>();
        fragments.add(userXcxListFragment);
        fragments.add(userXcxListFragment1);
        fragments.add(cpaOrderListFragment);
        mNewsFragmentStatePagerAdapter = new NewsFragmentStatePagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mNewsFragmentStatePagerAdapter);
        mSlidingTabLayout.setViewPager(mViewPager);
    }

    @Override
    public void click(View v) {
        // Taps on the title-right view are consumed here and never reach `super.click`; every
        // other id goes to the base class.
        if(v.getId()== R.id.app_title_right_root){
            // Search only applies to the first page; on the other two pages the tap does nothing.
            if(mViewPager.getCurrentItem()==0){
                searchDialog();
            }
        }else{
            super.click(v);
        }
    }

    private XcxSearchDialog mXcxSearchDialog;
    private void searchDialog() {

        // The dialog is created once and reused, so its callback is registered only on the first
        // open.
        if(mXcxSearchDialog==null){
            mXcxSearchDialog = new XcxSearchDialog();
            mXcxSearchDialog.setPlatCall(new XcxSearchDialog.playCall() {
                @Override
                public void call(String stime, String etime, String type, XcxSearchDialog mXcxSearchDialog) {
                    // The callback's parameter shadows the field; the dialog passed in is
                    // dismissed before the filters are applied to fragment 0.
                    mXcxSearchDialog.dismiss();
                    ((UserXcxListFragment)(fragments.get(0))).setSearch(stime,etime,type);
                }
            });
        }
        // Returning while the dialog is visible prevents showing the same fragment twice.
        if (mXcxSearchDialog.isVisible())
            return;
        mXcxSearchDialog.show(getSupportFragmentManager(), "search");
    }

}
