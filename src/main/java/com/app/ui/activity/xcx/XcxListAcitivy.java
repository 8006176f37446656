/*
 * Lists tasks through a CpaListFragment set to request type "3", under the title from the "title"
 * extra. The screen also shows a right-hand title button, "任务记录", that opens UserXcxActivity.
 */
package com.app.ui.activity.xcx;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.user.UserXcxActivity;
import com.app.ui.fragment.cap.CpaListFragment;
import com.balenc.nc.R;

public class XcxListAcitivy extends BaseActivity<String> {

    private CpaListFragment xcxListFragment;

    @Override
    protected void onActivityCreate(Bundle bundle) {
        ((TextView) findView(R.id.app_title_right_id)).setText("任务记录");
        // The right title area is made visible here; click below routes taps on it.
        findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);
        // On recreation the fragment manager restores the existing fragment, so it is added only
        // on a fresh start.
        if (bundle == null)
            initFragment();
    }

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra("title");
    }

    private void initFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (xcxListFragment == null) {
            xcxListFragment = new CpaListFragment();
        } else {
            transaction.remove(xcxListFragment);
        }
        // The type is set before the commit, and a commit runs later, so the fragment already
        // carries "3" when it is attached.
        xcxListFragment.setmRequestType("3");
        transaction.add(R.id.fg_id, xcxListFragment);
        transaction.commit();
    }

    @Override
    public void click(View view) {
        // Only the right title root is handled here; every other view goes to the base class
        // handler.
        if (view.getId() == R.id.app_title_right_root) {
            startMyActivity(UserXcxActivity.class);
        } else {
            super.click(view);
        }
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.xcx_list_main_layout;
    }
}
