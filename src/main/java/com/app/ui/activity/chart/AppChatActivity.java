/*
 * Chat screen with no view of its own: on first creation it adds AppChatFragment to
 * android.R.id.content and hands it the starting intent's extras as its arguments.
 */
package com.app.ui.activity.chart;

import android.os.Bundle;

import com.app.ui.activity.BaseActivity;

/**
 * The customer-service chat screen: hosts AppChatFragment, which reads the chat settings that
 * the starting intent carries.
 */
public class AppChatActivity extends BaseActivity<String> {

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // Only on a first creation: after a re-creation the fragment manager restores the fragment
        // already added, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            AppChatFragment fragment = new AppChatFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    /**
     * Returns 0 here and a null title below; the screen's content comes only from the fragment
     * added to android.R.id.content.
     */
    @Override
    protected int getActivitylayout() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return null;
    }
}
