/*
 * Screen that hosts a ZzjSyListFragment in fg_id of zzj_sy_list_main_layout under a fixed title,
 * using the same fragment setup as the detail screen.
 */
package com.app.ui.activity.zzj;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.zzj.ZzjSyListFragment;
import com.balenc.nc.R;

public class ZzjSyListActivity extends BaseActivity<String> {

    private ZzjSyListFragment mZzjSyListFragment;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The fragment is added only on a fresh start, because a restored state already holds it.
        if (savedInstanceState == null)
            initFragmen();
    }

    private void initFragmen() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // A new instance is built when none is held, and an existing one is removed first so it is
        // never added twice.
        if (mZzjSyListFragment == null) {
            mZzjSyListFragment = new ZzjSyListFragment();
        } else {
            fragmentTransaction.remove(mZzjSyListFragment);
        }
        fragmentTransaction.add(R.id.fg_id, mZzjSyListFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.zzj_sy_list_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "我的收益";
    }
}
