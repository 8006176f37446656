/*
 * Hosts a single UserQbHistoryListFragment in the fg_id container of a shared layout. The fragment
 * is added in one transaction when the activity starts fresh.
 */
package com.app.ui.activity.user;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.user.UserQbHistoryListFragment;
import com.balenc.nc.R;

public class UserQbHistoryListActivity extends BaseActivity<String> {
    private UserQbHistoryListFragment mUserQbHistoryListFragment;
    @Override
    protected int getActivitylayout() {
        return R.layout.user_help_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "提现记录";
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // On recreation the fragment manager restores the fragment itself. Adding it only when
        // savedInstanceState is null keeps a second copy out of the container.
        if (savedInstanceState == null)
            initFragment();
    }
    private void initFragment() {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        // The field is null on a new instance, so a fragment is created. The remove branch runs
        // only if initFragment is called again on the same instance.
        if (mUserQbHistoryListFragment == null) {
            mUserQbHistoryListFragment = new UserQbHistoryListFragment();
        } else {
            mFragmentTransaction.remove(mUserQbHistoryListFragment);
        }
        mFragmentTransaction.add(R.id.fg_id, mUserQbHistoryListFragment);
        mFragmentTransaction.commit();
    }
}
