/*
 * Shows a VideoListFragment in the fg_id container of video_fave_play_layout, under an empty
 * title, and adds the fragment only on first creation.
 */
package com.app.ui.activity.video;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.video.VideoListFragment;
import com.balenc.nc.R;

/**
 * 收藏
 */
public class VideoFavePlayListActivity extends BaseActivity<String> {

    private VideoListFragment mVideoListFragment;

    @Override
    protected void onActivityCreate(Bundle bundle) {
        // A non-null bundle means the activity is being recreated, and the fragment manager
        // restores the fragment it already holds, so adding it again would put two copies in the
        // container.
        if (bundle == null)
            initFragment();
    }

    private void initFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mVideoListFragment == null) {
            mVideoListFragment = new VideoListFragment();
        } else {
            transaction.remove(mVideoListFragment);
        }
        transaction.add(R.id.fg_id, mVideoListFragment);
        transaction.commit();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.video_fave_play_layout;
    }

    @Override
    protected String getTitleText() {
        return "";
    }
}
