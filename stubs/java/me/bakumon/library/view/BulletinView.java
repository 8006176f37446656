/* Stand-in for BulletinView (me.bakumon.library), not served here: shows one line of a
 * BulletinAdapter at a time and, every 3 seconds while attached, slides it up and out as the next
 * line (after the last, the first again) slides in from below. */
package me.bakumon.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import me.bakumon.library.adapter.BulletinAdapter;

public class BulletinView extends FrameLayout {
    private static final long INTERVAL = 3000;
    private static final long SLIDE = 500;
    private BulletinAdapter<?> mAdapter;
    private int mPosition;

    private final Runnable mFlip = new Runnable() {
        @Override
        public void run() {
            final View old = getChildAt(getChildCount() - 1);
            mPosition = (mPosition + 1) % mAdapter.getCount();
            View next = mAdapter.getView(mPosition);
            addView(next);
            next.setTranslationY(getHeight());
            next.animate().translationY(0).setDuration(SLIDE);
            old.animate().translationY(-getHeight()).setDuration(SLIDE).withEndAction(() -> removeView(old));
            postDelayed(this, INTERVAL);
        }
    };

    public BulletinView(Context context) {
        this(context, null);
    }

    public BulletinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BulletinAdapter<?> adapter) {
        removeCallbacks(mFlip);
        removeAllViews();
        mAdapter = adapter;
        mPosition = 0;
        if (adapter.getCount() > 0) {
            addView(adapter.getView(0));
        }
        flip();
    }

    private void flip() {
        if (mAdapter != null && mAdapter.getCount() > 1 && isAttachedToWindow()) {
            postDelayed(mFlip, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(mFlip);
        flip();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mFlip);
        super.onDetachedFromWindow();
    }
}
