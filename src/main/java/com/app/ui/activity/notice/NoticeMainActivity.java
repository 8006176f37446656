/*
 * Shows the notice screen titled "公告" by placing one NoticeListFragment into the fg_id container,
 * then starts a banner advert.
 */
package com.app.ui.activity.notice;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.notice.NoticeListFragment;
import com.balenc.nc.R;

public class NoticeMainActivity extends BaseActivity<String> {
    private NoticeListFragment mNoticeListFragment;

    @Override
    protected int getActivitylayout() {
        return R.layout.gg_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "公告";
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        initFragment();
        startBannerAdvert();
    }

    private void initFragment() {
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The first call creates the fragment. On a later call, the same instance is removed and
        // re-added in one transaction, so the container never holds it twice.
        if (mNoticeListFragment == null) {
            mNoticeListFragment = new NoticeListFragment();
        } else {
            mFragmentTransaction.remove(mNoticeListFragment);
        }
        mFragmentTransaction.add(R.id.fg_id, mNoticeListFragment);
        mFragmentTransaction.commit();
    }
}
