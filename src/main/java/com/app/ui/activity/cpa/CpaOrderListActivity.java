/*
 * Hosts a single CpaOrderListFragment in the fg_id container under a fixed title, adding it in one
 * committed transaction when the activity is created.
 */
package com.app.ui.activity.cpa;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.cap.CpaOrderListFragment;
import com.balenc.nc.R;

public class CpaOrderListActivity   extends BaseActivity<String> {

    private CpaOrderListFragment mCpaOrderListFragment;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        initFragment();
    }


    private void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The first call creates the fragment. A later call removes the same instance before
        // adding it again, so the container never holds it twice.
        if (mCpaOrderListFragment == null) {
            mCpaOrderListFragment = new CpaOrderListFragment();
        } else {
            transaction.remove(mCpaOrderListFragment);
        }
        transaction.add(R.id.fg_id, mCpaOrderListFragment);
        transaction.commit();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.cpa_orde_main_layout;
    }

    @Override
    protected String getTitleText() {
        return  "我的任务";
    }
}
