/*
 * Steps through the frame resources on the view's own message queue, posting the next frame after
 * each one. Pausing removes that post, and release drops the references.
 */
package com.app.ui.view.frame;

import android.widget.ImageView;

/**
 * Plays a list of drawable frames on an ImageView in a loop, one frame every duration
 * milliseconds, from construction until paused or released.
 */
public class FrameAnimation {
    private ImageView mImageView;
    private int[] mFrames;
    private final int mDuration;
    private int mIndex;

    private final Runnable mNextFrame = new Runnable() {
        @Override
        public void run() {
            // With three frames the view shows 0, 1, 2, 0 and so on. After each run, the index
            // names the frame for the next run.
            mImageView.setImageResource(mFrames[mIndex]);
            mIndex = (mIndex + 1) % mFrames.length;
            mImageView.postDelayed(this, mDuration);
        }
    };

    public FrameAnimation(ImageView imageView, int[] frames, int duration) {
        mImageView = imageView;
        mFrames = frames;
        mDuration = duration;
        // The first frame appears at once, during construction, rather than after one duration.
        mNextFrame.run();
    }

    /** Stops on the frame shown now. */
    public void pauseAnimation() {
        // After release the view is null, so pausing again does nothing.
        if (mImageView != null) {
            mImageView.removeCallbacks(mNextFrame);
        }
    }

    /** Stops and lets go of the view and the frames. */
    public void release() {
        pauseAnimation();
        mImageView = null;
        mFrames = null;
    }
}
