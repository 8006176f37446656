/*
 * Hosts a single UserRwListFragment in the fg_id container of a shared layout, on top of
 * BaseAdvertActivity. The fragment is added in one transaction when the activity starts fresh.
 */
package com.app.ui.activity.user;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseAdvertActivity;
import com.app.ui.fragment.user.UserRwListFragment;
import com.balenc.nc.R;

public class UserReListActivity extends BaseAdvertActivity<String> {
    private UserRwListFragment mUserRwListFragment;
    @Override
    protected int getActivitylayout() {
        return R.layout.user_help_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "我要打工";
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // After recreation the fragment manager restores the fragment itself, so the fragment is
        // added only when there is no saved state.
        if (savedInstanceState == null)
            initFragment();
    }

    private void initFragment() {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        // The field is null on a new instance, so a fragment is created. The remove branch runs
        // only if initFragment is called again on the same instance.
        if (mUserRwListFragment == null) {
            mUserRwListFragment = new UserRwListFragment();
        } else {
            mFragmentTransaction.remove(mUserRwListFragment);
        }
        mFragmentTransaction.add(R.id.fg_id, mUserRwListFragment);
        mFragmentTransaction.commit();
    }
}
