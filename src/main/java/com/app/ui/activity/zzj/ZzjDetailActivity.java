/*
 * Screen that hosts a ZzjDetailListFragment in the fg_id container of zzj_detail_layout under a
 * fixed title. The fragment is added only on a fresh start, and the base activity picks up the
 * layout and title through the two overrides.
 */
package com.app.ui.activity.zzj;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.zzj.ZzjDetailListFragment;
import com.balenc.nc.R;

public class ZzjDetailActivity extends BaseActivity<String> {

    private ZzjDetailListFragment mZzjDetailListFragment;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // When the activity is recreated, the fragment manager restores the fragment itself, so
        // adding another here would stack two copies.
        if (savedInstanceState == null)
            initFragment();
    }

    private void initFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (mZzjDetailListFragment != null) {
            fragmentTransaction.remove(mZzjDetailListFragment);
        } else {
            mZzjDetailListFragment = new ZzjDetailListFragment();
        }
        fragmentTransaction.add(R.id.fg_id, mZzjDetailListFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.zzj_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return "分红详细";
    }
}
