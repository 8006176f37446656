/*
 * Daily sign-in screen that only supplies day_qd_main_layout to BaseActivity. It returns a null
 * title and does nothing on creation.
 */
package com.app.ui.activity.user;

import android.os.Bundle;

import com.app.ui.activity.BaseActivity;
import com.balenc.nc.R;

/**
 * 日常签到
 */
public class UserDayQdActivity extends BaseActivity<String> {

    @Override
    protected int getActivitylayout() {
        return R.layout.day_qd_main_layout;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {

    }
}
