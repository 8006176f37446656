/*
 * Draws a heart path sized to the view on every draw, filled or outlined according to one flag.
 * The view is its own click listener. A tap flips the flag through setLiked, which redraws, then
 * plays the bounce and reports the new state.
 */
package com.app.ui.view.like;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A heart that a tap turns on (filled red, with a little bounce) or off (white outline), telling
 * the listener. setLiked only shows a state and tells nobody.
 */
public class LikeButton extends View implements View.OnClickListener {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mHeart = new Path();
    private boolean mLiked;
    private OnLikeListener mOnLikeListener;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The outline is 3 dp wide at any density.
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        setOnClickListener(this);
    }

    public void setLiked(boolean liked) {
        mLiked = liked;
        invalidate();
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        mOnLikeListener = onLikeListener;
    }

    @Override
    public void onClick(View v) {
        // The state flips before the listener is told, so liked() and unLiked() see the new state.
        setLiked(!mLiked);
        if (mLiked) {
            // The view shrinks at once, then animates back to full size over 250 ms, which gives
            // the bounce. Turning the heart off has no bounce.
            setScaleX(0.6f);
            setScaleY(0.6f);
            animate().scaleX(1f).scaleY(1f).setDuration(250).start();
        }
        if (mOnLikeListener != null) {
            if (mLiked) {
                mOnLikeListener.liked(this);
            } else {
                mOnLikeListener.unLiked(this);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The heart fits a centred square 85 percent of the smaller padded side. In a 100 by 100
        // view without padding, s is 85 and the square's corner is at 7.5, 7.5.
        float s = Math.min(w, h) * 0.85f;
        float x = getPaddingLeft() + (w - s) / 2;
        float y = getPaddingTop() + (h - s) / 2;
        // The path is rebuilt on each draw, so changes to size or padding are followed.
        mHeart.reset();
        // The tip sits at 95 percent of s. The two curves mirror each other about the centre line
        // and meet at the notch a quarter of the way down, at y 28.75 in the example.
        mHeart.moveTo(x + s / 2, y + s * 0.95f);
        mHeart.cubicTo(x - s * 0.35f, y + s * 0.4f, x + s * 0.2f, y - s * 0.2f, x + s / 2, y + s * 0.25f);
        mHeart.cubicTo(x + s * 0.8f, y - s * 0.2f, x + s * 1.35f, y + s * 0.4f, x + s / 2, y + s * 0.95f);
        mHeart.close();
        mPaint.setStyle(mLiked ? Paint.Style.FILL : Paint.Style.STROKE);
        mPaint.setColor(mLiked ? Color.RED : Color.WHITE);
        canvas.drawPath(mHeart, mPaint);
    }
}
