/*
 * Wraps Android's CountDownTimer and forwards its tick and finish events to the single listener
 * set through setCountDownTimerImpl. With no listener set, both callbacks do nothing.
 */
package com.app.ui.activity.guide;

import android.os.CountDownTimer;

public class GuideCountDownTimer extends CountDownTimer {


    private countDownTimerImpl mcountDownTimerImpl;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive {@link #onTick(long)} callbacks.
     */
    public GuideCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {

        if (null != mcountDownTimerImpl) {
            mcountDownTimerImpl.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (null != mcountDownTimerImpl) {
            mcountDownTimerImpl.onFinish();
        }
    }

    /**
     * Replaces any earlier listener, and passing null silences both callbacks.
     */
    public void setCountDownTimerImpl(countDownTimerImpl countDownTimerImpl) {
        mcountDownTimerImpl = countDownTimerImpl;
    }

    public interface countDownTimerImpl {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
