/* Stand-in for ZCountDownView's CountDownView (cc.ibooker.zcountdownviewlib), not served here:
 * a row "HH:MM:SS" of text views counting a number of seconds down once a second on the main
 * looper, styled by its setters, telling its end listener when it reaches zero. */
package cc.ibooker.zcountdownviewlib;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CountDownView extends LinearLayout {

    public enum CountDownViewGravity {
        GRAVITY_CENTER(Gravity.CENTER);

        final int gravity;

        CountDownViewGravity(int gravity) {
            this.gravity = gravity;
        }
    }

    public interface CountDownEndListener {
        void onCountDownEnd();
    }

    private final TextView hourTv, hourColonTv, minuteTv, minuteColonTv, secondTv;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable ticker = this::tick;
    private long seconds;
    private CountDownEndListener endListener;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        hourTv = add("00");
        hourColonTv = add(":");
        minuteTv = add("00");
        minuteColonTv = add(":");
        secondTv = add("00");
    }

    private TextView add(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return tv;
    }

    /** The time to count down, in seconds. */
    public CountDownView setCountTime(long seconds) {
        this.seconds = seconds;
        show();
        return this;
    }

    public CountDownView startCountDown() {
        handler.removeCallbacks(ticker);
        handler.postDelayed(ticker, 1000);
        return this;
    }

    public CountDownView stopCountDown() {
        handler.removeCallbacks(ticker);
        return this;
    }

    public CountDownView setCountDownEndListener(CountDownEndListener listener) {
        endListener = listener;
        return this;
    }

    private void tick() {
        seconds--;
        show();
        if (seconds > 0) {
            handler.postDelayed(ticker, 1000);
        } else if (endListener != null) {
            endListener.onCountDownEnd();
        }
    }

    private void show() {
        long s = Math.max(seconds, 0);
        hourTv.setText(String.format("%02d", s / 3600));
        minuteTv.setText(String.format("%02d", s / 60 % 60));
        secondTv.setText(String.format("%02d", s % 60));
    }

    public CountDownView setTimeTvBackgroundColorHex(String color) {
        int c = Color.parseColor(color);
        hourTv.setBackgroundColor(c);
        minuteTv.setBackgroundColor(c);
        secondTv.setBackgroundColor(c);
        return this;
    }

    public CountDownView setHourTvTextColorHex(String color) {
        hourTv.setTextColor(Color.parseColor(color));
        return this;
    }

    public CountDownView setHourTvGravity(CountDownViewGravity gravity) {
        hourTv.setGravity(gravity.gravity);
        return this;
    }

    public CountDownView setHourTvTextSize(int sp) {
        hourTv.setTextSize(sp);
        return this;
    }

    public CountDownView setHourColonTvSize(int widthDp, int heightDp) {
        size(hourColonTv, widthDp, heightDp);
        return this;
    }

    public CountDownView setHourColonTvTextColorHex(String color) {
        hourColonTv.setTextColor(Color.parseColor(color));
        return this;
    }

    public CountDownView setHourColonTvGravity(CountDownViewGravity gravity) {
        hourColonTv.setGravity(gravity.gravity);
        return this;
    }

    public CountDownView setHourColonTvTextSize(int sp) {
        hourColonTv.setTextSize(sp);
        return this;
    }

    public CountDownView setMinuteTvTextColorHex(String color) {
        minuteTv.setTextColor(Color.parseColor(color));
        return this;
    }

    public CountDownView setMinuteTvTextSize(int sp) {
        minuteTv.setTextSize(sp);
        return this;
    }

    public CountDownView setMinuteColonTvSize(int widthDp, int heightDp) {
        size(minuteColonTv, widthDp, heightDp);
        return this;
    }

    public CountDownView setMinuteColonTvTextColorHex(String color) {
        minuteColonTv.setTextColor(Color.parseColor(color));
        return this;
    }

    public CountDownView setMinuteColonTvTextSize(int sp) {
        minuteColonTv.setTextSize(sp);
        return this;
    }

    public CountDownView setSecondTvTextColorHex(String color) {
        secondTv.setTextColor(Color.parseColor(color));
        return this;
    }

    public CountDownView setSecondTvTextSize(int sp) {
        secondTv.setTextSize(sp);
        return this;
    }

    /** Width and height in dp; 0 keeps the text's own size. */
    private void size(TextView tv, int widthDp, int heightDp) {
        tv.setLayoutParams(new LayoutParams(px(widthDp), px(heightDp)));
    }

    private int px(int dp) {
        return dp <= 0 ? LayoutParams.WRAP_CONTENT : (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
