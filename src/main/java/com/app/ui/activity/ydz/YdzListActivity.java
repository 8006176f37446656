/*
 * Shows a YdzListFragment in the fg_id container of ydz_list_layout under the title "阅读赚", adding
 * it only on first creation.
 */
package com.app.ui.activity.ydz;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.ydz.YdzListFragment;
import com.balenc.nc.R;

/**
 * 阅读赚列表页
 */
public class YdzListActivity extends BaseActivity<String> {

    private YdzListFragment mYdzListFragment;

    @Override
    protected void onActivityCreate(Bundle bundle) {
        // A saved-state bundle means the fragment is restored by the fragment manager, so it must
        // not be added a second time.
        if (bundle == null)
            initFragment();
    }

    private void initFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mYdzListFragment == null) {
            mYdzListFragment = new YdzListFragment();
        } else {
            transaction.remove(mYdzListFragment);
        }
        transaction.add(R.id.fg_id, mYdzListFragment);
        transaction.commit();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.ydz_list_layout;
    }

    @Override
    protected String getTitleText() {
        return "阅读赚";
    }
}
