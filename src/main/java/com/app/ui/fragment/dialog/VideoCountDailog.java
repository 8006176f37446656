/*
 * Shows a full-screen dialog pinned to the top, with a circular progress bar that animates to full
 * over five seconds. Taps outside do not close it, so the caller is expected to dismiss it.
 * initCount creates a countdown timer of the same five-second length, and this class is registered
 * as its listener for tick, finish and cancel events.
 */
package com.app.ui.fragment.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.balenc.nc.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.OnCountDownTimerListener;

/**
 * 视频等待框
 */
public class VideoCountDailog extends DialogBaseFragment implements OnCountDownTimerListener {


    private View centerPopupContainer;
    private CircularProgressBar mCircularProgressBar;
    private CountDownTimerSupport mCountDownTimerSupport;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        centerPopupContainer = inflater.inflate(R.layout.video_dialog_layout, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        // An outside tap never closes this dialog.
        getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.TOP);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        return centerPopupContainer;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCircularProgressBar = centerPopupContainer.findViewById(R.id.circularProgressBar);
        // With the maximum set to 100, animating to 100 fills the whole ring, and the 5000 ms
        // duration matches the timer length in initCount.
        mCircularProgressBar.setProgressMax(100);
        // 5 seconds to fill the progress bar
        mCircularProgressBar.setProgressWithAnimation(100, 5 * 1000L);
    }

    private void initCount() {
        // The timer is created and bound to this listener only once, then reused: 5000 ms in total
        // with a 200 ms interval gives about 25 ticks. start is called on every invocation.
        if (mCountDownTimerSupport == null) {
            mCountDownTimerSupport = new CountDownTimerSupport(5 * 1000, 200);
            mCountDownTimerSupport.setOnCountDownTimerListener(this);
        }
        mCountDownTimerSupport.start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onCancel() {

    }
}
