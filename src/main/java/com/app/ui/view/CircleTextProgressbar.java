/*
 * Drawing and timing share mProgress. start() resets it to 100 and posts mStep, which lowers it by
 * one, redraws, notifies the listener and posts itself again until it reaches 0. onDraw turns
 * mProgress into the arc's sweep, then lets the TextView paint its text on top. The color and
 * width setters redraw at once, and setTimeMillis only affects steps posted after it.
 */
package com.app.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A round countdown: a filled inner circle with an outline and a progress arc, and text in the
 * middle. After start() the progress counts back from 100 to 0 over the set time, one step at a
 * time, and each step is reported to the listener.
 */
public class CircleTextProgressbar extends AppCompatTextView {

    public interface OnCountdownProgressListener {
        void onProgress(int what, int progress);
    }

    /**
     * One paint is reused for every shape, so onDraw sets style, width and color again before each
     * draw.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private int mInCircleColor = Color.TRANSPARENT;
    private int mOutLineColor = Color.BLACK;
    private int mProgressColor = Color.BLUE;
    private int mOutLineWidth = 2;
    private int mProgressLineWidth = 8;
    /**
     * The whole countdown in ms; each of the 100 steps waits mTimeMillis / 100, which is 30 ms for
     * the default 3000.
     */
    private long mTimeMillis = 3000;
    /**
     * 100 is a full circle and 0 an empty one; the arc sweeps 3.6 degrees per unit.
     */
    private int mProgress = 100;
    private int mListenerWhat;
    private OnCountdownProgressListener mListener;

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            // Lowered before notifying, so the first report is 99 and the last is 0.
            mProgress--;
            invalidate();
            if (mListener != null) {
                mListener.onProgress(mListenerWhat, mProgress);
            }
            // The chain stops after the step that reaches 0, and that step is still reported.
            if (mProgress > 0) {
                // Integer division: below 100 ms the delay becomes 0, and the steps follow one
                // another with no pause.
                postDelayed(this, mTimeMillis / 100);
            }
        }
    };

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setInCircleColor(int color) {
        mInCircleColor = color;
        invalidate();
    }

    public void setOutLineColor(int color) {
        mOutLineColor = color;
        invalidate();
    }

    public void setProgressColor(int color) {
        mProgressColor = color;
        invalidate();
    }

    public void setProgressLineWidth(int width) {
        mProgressLineWidth = width;
        invalidate();
    }

    /** The whole countdown, from 100 to 0. */
    public void setTimeMillis(int timeMillis) {
        // The value is read at each post, so a change during a countdown applies from the next
        // step.
        mTimeMillis = timeMillis;
    }

    /** The listener gets {@code what} back with every progress value. */
    public void setCountdownProgressListener(int what, OnCountdownProgressListener listener) {
        mListenerWhat = what;
        mListener = listener;
    }

    /** Starts (or restarts) the countdown from 100. */
    public void start() {
        // Removing any pending step first keeps two chains from running at once, which would count
        // down twice as fast.
        removeCallbacks(mStep);
        mProgress = 100;
        invalidate();
        // The first decrement comes one step later, so the full circle shows for one step's time.
        postDelayed(mStep, mTimeMillis / 100);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the chain when the view leaves the window; start() must be called again to resume,
        // and it resumes from 100.
        removeCallbacks(mStep);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Uses the smaller half-side, so the circles fit a view that is not square.
        float radius = Math.min(cx, cy);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mInCircleColor);
        // The fill is inset by the outline width so that it sits inside the outline.
        canvas.drawCircle(cx, cy, radius - mOutLineWidth, mPaint);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mOutLineWidth);
        mPaint.setColor(mOutLineColor);
        // A stroke is centred on its path, so the radius shrinks by half the width to keep the
        // outline inside the view. Example: radius 50 and width 2 give 49.
        canvas.drawCircle(cx, cy, radius - mOutLineWidth / 2f, mPaint);

        // Keeps the arc inside the outline with its stroke centre half the progress width further
        // in. With the defaults that is 2 + 4 = 6 px from the edge.
        float inset = mOutLineWidth + mProgressLineWidth / 2f;
        mArcRect.set(cx - radius + inset, cy - radius + inset, cx + radius - inset, cy + radius - inset);
        mPaint.setStrokeWidth(mProgressLineWidth);
        mPaint.setColor(mProgressColor);
        // Starts at the top (-90 degrees) and sweeps clockwise. Example: progress 25 sweeps 90
        // degrees.
        canvas.drawArc(mArcRect, -90, 360f * mProgress / 100, false, mPaint);

        // Called last so that the text is painted over the circles.
        super.onDraw(canvas);
    }
}
