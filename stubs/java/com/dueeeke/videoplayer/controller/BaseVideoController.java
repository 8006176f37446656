/* Stand-in for DKVideoPlayer's BaseVideoController (com.dueeeke.videoplayer), old API, not served
 * here: a layer over an IjkVideoView, inflated from the subclass's layout, told each play state.
 * mShowProgress calls setProgress() once a second while playing; show() calls hide() (mFadeOut)
 * after 4 seconds; a subclass overrides show() and hide() to draw its controls. */
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public abstract class BaseVideoController extends FrameLayout {
    protected View mControllerView;
    protected MediaPlayerControl mMediaPlayer;
    protected boolean mIsLocked;

    protected Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            int position = setProgress();
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                postDelayed(this, 1000 - position % 1000);
            }
        }
    };

    protected Runnable mFadeOut = this::hide;

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected abstract int getLayoutId();

    protected void initView() {
        mControllerView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
    }

    /** Called by the video view this controller is set on. */
    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
        mMediaPlayer = mediaPlayer;
    }

    /** Told each IjkVideoView.STATE_* the video view enters. */
    public void setPlayState(int playState) {
    }

    /** Shows the progress and returns the current position in milliseconds. */
    protected int setProgress() {
        return 0;
    }

    public void show() {
        removeCallbacks(mFadeOut);
        postDelayed(mFadeOut, 4000);
    }

    public void hide() {
        removeCallbacks(mFadeOut);
    }
}
