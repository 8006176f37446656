/*
 * Screen that only inflates the activity_reward_video layout on creation; a private helper can
 * show a VideoCountDailog through the support fragment manager under the tag "dialog".
 */
package com.app.ui.activity.advert;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.ui.fragment.dialog.VideoCountDailog;
import com.balenc.nc.R;

/**
 * 激励视频
 */
public class RewardVideoAdActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_video);
    }


    private void testDialog(){
        VideoCountDailog dialog = new VideoCountDailog();
        dialog.show(getSupportFragmentManager(),"dialog");
    }
}
