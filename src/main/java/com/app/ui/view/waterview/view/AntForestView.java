/*
 * Each Water becomes a small vertical layout with a number circle and a title. The layout is
 * tagged with the spot where it is placed and bobbed by its own infinite animator, which is kept
 * in mAnimators. A tap cancels that bubble's animator, flies it up and fades it out, then removes
 * it; the Water is reported at once. Measuring gives each child its natural size, and layout reads
 * each child's tag to place it within the free space.
 */
package com.app.ui.view.waterview.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ui.view.waterview.listener.WaterClickListener;
import com.app.ui.view.waterview.model.Water;

import java.util.ArrayList;
import java.util.List;

/**
 * Floating bubbles over the farm: each shows a number in a circle with its title under it, bobs
 * up and down, and on a tap floats away, is removed and is reported to the call back.
 * Bubbles are spread over fixed spots of the view.
 */
public class AntForestView extends ViewGroup {
    /** Spots (fractions of the free width and height) for the bubbles, in order of use. */
    private static final float[][] SPOTS = {{0.1f, 0.3f}, {0.85f, 0.25f}, {0.3f, 0.05f}, {0.65f, 0.0f},
            {0.0f, 0.75f}, {0.95f, 0.7f}, {0.45f, 0.35f}, {0.2f, 1.0f}, {0.75f, 1.0f}};

    /**
     * Holds every running bob animator, one per bubble not yet tapped. Both the tap handler and
     * stopAnim remove entries from it.
     */
    private final List<ObjectAnimator> mAnimators = new ArrayList<>();
    private WaterClickListener mCallBack;

    public AntForestView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallBack(WaterClickListener callBack) {
        mCallBack = callBack;
    }

    /** Replaces the bubbles shown with these. */
    public void setWaters(List<Water> waters) {
        // Old animators are stopped first so they do not keep running on the views about to be
        // removed.
        stopAnim();
        removeAllViews();
        for (int i = 0; i < waters.size(); i++) {
            View bubble = createBubble(waters.get(i));
            // Spots repeat after nine, so the tenth bubble reuses the first spot. onLayout reads
            // this tag.
            bubble.setTag(SPOTS[i % SPOTS.length]);
            addView(bubble);
            // Moves up 8 dp from rest and back, so each repeat starts where the last one ended.
            ObjectAnimator bob = ObjectAnimator.ofFloat(bubble, "translationY", 0, -dp(8), 0);
            // Periods cycle through 2000, 2400 and 2800 ms, so neighbouring bubbles drift out of
            // step: bubble 4 gets 2000 + 4 % 3 * 400 = 2400.
            bob.setDuration(2000 + i % 3 * 400);
            bob.setRepeatCount(ValueAnimator.INFINITE);
            bob.start();
            mAnimators.add(bob);
        }
    }

    /** Stops the bobbing of every bubble. */
    public void stopAnim() {
        for (ObjectAnimator animator : mAnimators) {
            animator.cancel();
        }
        mAnimators.clear();
    }

    private View createBubble(final Water water) {
        LinearLayout bubble = new LinearLayout(getContext());
        bubble.setOrientation(LinearLayout.VERTICAL);
        bubble.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView number = new TextView(getContext());
        number.setText(String.valueOf(water.getNumber()));
        number.setTextColor(Color.WHITE);
        number.setTextSize(14);
        number.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0xCC4CAF50);
        circle.setStroke(dp(2), Color.WHITE);
        number.setBackground(circle);
        bubble.addView(number, new LinearLayout.LayoutParams(dp(44), dp(44)));

        TextView name = new TextView(getContext());
        name.setText(water.getName());
        name.setTextColor(Color.WHITE);
        name.setTextSize(11);
        name.setShadowLayer(2, 1, 1, Color.BLACK);
        bubble.addView(name, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        bubble.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Clearing the listener first keeps a second tap during the fly-away from
                // reporting the same bubble again.
                v.setOnClickListener(null);
                // Walks backward so that removing an entry does not skip the next one.
                for (int i = mAnimators.size() - 1; i >= 0; i--) {
                    if (mAnimators.get(i).getTarget() == v) {
                        mAnimators.remove(i).cancel();
                    }
                }
                // The view is removed only when the 400 ms rise and fade end.
                v.animate().translationY(-dp(80)).alpha(0f).setDuration(400).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        removeView(v);
                    }
                }).start();
                // The call back runs right away, before the bubble is gone.
                if (mCallBack != null) {
                    mCallBack.onWaterClick(water);
                }
            }
        });
        return bubble;
    }

    private int dp(int value) {
        // Truncates the result: at density 2.625, 44 dp becomes 115 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Unspecified specs let each bubble take its natural size; the view's own size comes from
        // its parent's spec.
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float[] spot = (float[]) child.getTag();
            // A fraction scales the room left after the child, clamped at zero, so a spot of 1.0
            // sits flush to the edge. In a 1000 px wide view, a 100 px bubble at 0.1 starts at 90.
            int left = (int) (spot[0] * Math.max(0, r - l - child.getMeasuredWidth()));
            int top = (int) (spot[1] * Math.max(0, b - t - child.getMeasuredHeight()));
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
