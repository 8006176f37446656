/*
 * Shows the help centre by loading a UserHelpListFragment into the fg_id container of its layout
 * when the activity is created. The activity holds no other state.
 */
package com.app.ui.activity.user;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.user.UserHelpListFragment;
import com.balenc.nc.R;

/**
 * 帮助中心
 */
public class AppHelpActivity extends BaseActivity<String> {

    @Override
    protected int getActivitylayout() {
        return R.layout.user_help_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "帮助中心";
    }

    private UserHelpListFragment mUserHelpListFragment;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        initFragment();
    }

    /**
     * 切换fragment
     */
    private void initFragment() {
        // 开启事务
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The fragment is created once and kept in the field. If one already exists, it is removed
        // first so the same instance is never added to the container twice.
        if (null == mUserHelpListFragment) {
            mUserHelpListFragment = new UserHelpListFragment();
        } else {
            fragmentTransaction.remove(mUserHelpListFragment);
        }
        fragmentTransaction.add(R.id.fg_id, mUserHelpListFragment);
        // 事务提交
        fragmentTransaction.commit();
    }
}
