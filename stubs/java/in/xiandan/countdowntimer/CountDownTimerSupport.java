/* Stand-in for CountDownTimerSupport (in.xiandan.countdowntimer), not served here: counts down
 * the given time on the calling thread's looper, telling its listener each interval and at the
 * end; start() begins again from the full time. */
package in.xiandan.countdowntimer;

import android.os.CountDownTimer;

public class CountDownTimerSupport {

    private final long millisInFuture;
    private final long countDownInterval;
    private OnCountDownTimerListener listener;
    private CountDownTimer timer;

    public CountDownTimerSupport(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        this.listener = listener;
    }

    /**
     * This stub has only start(), so the listener's onCancel is never called here; the library
     * class also has pause(), resume() and stop().
     */
    public void start() {
        if (timer != null) timer.cancel();
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        }.start();
    }
}
