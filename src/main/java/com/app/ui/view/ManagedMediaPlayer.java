/*
 * Wraps the platform player with a tracked state that start(), pause() and isPlaying() check
 * instead of asking the native player. The player registers itself as its own prepared listener.
 * When preparation completes, the state becomes PREPARED before the caller's listener runs.
 */
package com.app.ui.view;

import android.media.MediaPlayer;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 * A MediaPlayer that tracks its own state so start() and pause() are only passed on when the
 * player can take them (start before preparing has finished, or after release, does nothing
 * instead of throwing).
 */
public class ManagedMediaPlayer extends MediaPlayer implements MediaPlayer.OnPreparedListener {
    private enum State {IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, RELEASED}

    private State mState = State.IDLE;
    private OnPreparedListener mOnPreparedListener;

    public ManagedMediaPlayer() {
        super();
        // Calls super directly because the overridden setOnPreparedListener below only stores a
        // caller's listener and would not register this object.
        super.setOnPreparedListener(this);
    }

    @Override
    public void setDataSource(FileDescriptor fd, long offset, long length) throws IOException {
        super.setDataSource(fd, offset, length);
        mState = State.INITIALIZED;
    }

    @Override
    public void prepareAsync() {
        super.prepareAsync();
        mState = State.PREPARING;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        // The caller's listener is stored here instead of being passed to super, so this object
        // stays the registered listener and still sees preparation finish.
        mOnPreparedListener = listener;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mState = State.PREPARED;
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared(mp);
        }
    }

    @Override
    public void start() {
        // Starting from PAUSED resumes playback. In any other state, such as PREPARING or
        // RELEASED, the call is dropped silently.
        if (mState == State.PREPARED || mState == State.STARTED || mState == State.PAUSED) {
            super.start();
            mState = State.STARTED;
        }
    }

    @Override
    public void pause() {
        if (mState == State.STARTED) {
            super.pause();
            mState = State.PAUSED;
        }
    }

    @Override
    public boolean isPlaying() {
        // Answered from the tracked state, without asking the native player.
        return mState == State.STARTED;
    }

    @Override
    public void release() {
        super.release();
        mState = State.RELEASED;
    }
}
