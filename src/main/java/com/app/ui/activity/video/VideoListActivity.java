/*
 * Shows a VideoFaveListFragment in the fg_id container of video_main_layout, under the title "收藏",
 * and adds the fragment only when the activity is first created.
 */
package com.app.ui.activity.video;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.video.VideoFaveListFragment;
import com.balenc.nc.R;

/**
 * 视频列表页
 */
public class VideoListActivity extends BaseActivity<String> {

    private VideoFaveListFragment mVideoFaveListFragment;

    @Override
    protected void onActivityCreate(Bundle bundle) {
        // On recreation the fragment manager restores the fragment from the saved state, so
        // skipping initFragment here keeps a second copy out of the container.
        if (bundle == null)
            initFragment();
    }

    private void initFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mVideoFaveListFragment == null) {
            mVideoFaveListFragment = new VideoFaveListFragment();
        } else {
            transaction.remove(mVideoFaveListFragment);
        }
        transaction.add(R.id.fg_id, mVideoFaveListFragment);
        transaction.commit();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.video_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "收藏";
    }
}
