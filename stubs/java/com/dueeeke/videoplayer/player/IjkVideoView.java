/* Stand-in for DKVideoPlayer's IjkVideoView (com.dueeeke.videoplayer), old API, not served here:
 * a video view playing a URL with android.media.MediaPlayer onto a TextureView, with a
 * BaseVideoController laid over it. Each play state (STATE_*) goes to the controller, then to the
 * listeners. Scale 5 fills the view and crops the video; any other scale fits the whole video in.
 * The stand-in plays on any network, so IS_PLAY_ON_MOBILE_NETWORK changes nothing. */
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.MediaPlayerControl;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

import java.util.ArrayList;
import java.util.List;

public class IjkVideoView extends FrameLayout implements MediaPlayerControl, TextureView.SurfaceTextureListener {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static boolean IS_PLAY_ON_MOBILE_NETWORK;

    private final TextureView mTexture;
    private final List<OnVideoViewStateChangeListener> mListeners = new ArrayList<>();
    private BaseVideoController mController;
    private MediaPlayer mPlayer;
    private Surface mSurface;
    private String mUrl;
    private boolean mLooping;
    private boolean mStartWanted;
    private int mScale;
    private int mState = STATE_IDLE;
    private int mBuffered;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTexture = new TextureView(context);
        mTexture.setSurfaceTextureListener(this);
        addView(mTexture, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mPlayer != null) {
            mPlayer.setLooping(looping);
        }
    }

    public void setScreenScale(int screenScale) {
        mScale = screenScale;
        fitVideo();
    }

    public void setVideoController(BaseVideoController controller) {
        if (mController != null) {
            removeView(mController);
        }
        mController = controller;
        controller.setMediaPlayer(this);
        addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void addOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        mListeners.add(listener);
    }

    /** Opens the URL and plays it when ready; after a pause, plays on. */
    public void start() {
        if (mPlayer != null) {
            resume();
            return;
        }
        mStartWanted = true;
        mPlayer = new MediaPlayer();
        mPlayer.setLooping(mLooping);
        if (mSurface != null) {
            mPlayer.setSurface(mSurface);
        }
        mPlayer.setOnPreparedListener(mp -> {
            setState(STATE_PREPARED);
            if (mStartWanted) {
                mp.start();
                setState(STATE_PLAYING);
            } else {
                setState(STATE_PAUSED);
            }
        });
        mPlayer.setOnVideoSizeChangedListener((mp, width, height) -> fitVideo());
        mPlayer.setOnBufferingUpdateListener((mp, percent) -> mBuffered = percent);
        mPlayer.setOnCompletionListener(mp -> setState(STATE_PLAYBACK_COMPLETED));
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            setState(STATE_ERROR);
            return true;
        });
        try {
            mPlayer.setDataSource(mUrl);
            mPlayer.prepareAsync();
            setState(STATE_PREPARING);
        } catch (Exception e) {
            setState(STATE_ERROR);
        }
    }

    public void pause() {
        mStartWanted = false;
        if (mState == STATE_PLAYING) {
            mPlayer.pause();
            setState(STATE_PAUSED);
        }
    }

    public void resume() {
        mStartWanted = true;
        if (mState == STATE_PAUSED) {
            mPlayer.start();
            setState(STATE_PLAYING);
        }
    }

    /** Plays the video again, from the start when resetPosition. */
    public void replay(boolean resetPosition) {
        if (mPlayer == null) {
            return;
        }
        if (resetPosition) {
            mPlayer.seekTo(0);
        }
        mPlayer.start();
        setState(STATE_PLAYING);
    }

    /** Drops the player, if there is one, going back to STATE_IDLE. */
    public void release() {
        if (mPlayer == null) {
            return;
        }
        mPlayer.release();
        mPlayer = null;
        mBuffered = 0;
        setState(STATE_IDLE);
    }

    private void setState(int state) {
        mState = state;
        if (mController != null) {
            mController.setPlayState(state);
        }
        for (OnVideoViewStateChangeListener listener : mListeners) {
            listener.onPlayStateChanged(state);
        }
    }

    private boolean prepared() {
        return mState >= STATE_PREPARED;
    }

    @Override
    public boolean isPlaying() {
        return mState == STATE_PLAYING;
    }

    @Override
    public long getDuration() {
        return prepared() ? mPlayer.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return prepared() ? mPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getBufferedPercentage() {
        return mBuffered;
    }

    @Override
    public void seekTo(long position) {
        if (prepared()) {
            mPlayer.seekTo((int) position);
        }
    }

    /** The lock stops a controller's full-screen gestures; the stand-in has none to stop. */
    @Override
    public void setLock(boolean locked) {
    }

    /** Scales the picture, which the TextureView stretches to its size, back to the video's shape. */
    private void fitVideo() {
        int w = mTexture.getWidth();
        int h = mTexture.getHeight();
        if (mPlayer == null || w == 0 || h == 0 || mPlayer.getVideoWidth() == 0 || mPlayer.getVideoHeight() == 0) {
            return;
        }
        float vw = mPlayer.getVideoWidth();
        float vh = mPlayer.getVideoHeight();
        // Only 5 is told apart here; the library also has fixed 16:9 and 4:3, stretch and
        // original-size scales.
        float k = mScale == 5 ? Math.max(w / vw, h / vh) : Math.min(w / vw, h / vh);
        Matrix matrix = new Matrix();
        matrix.setScale(vw * k / w, vh * k / h, w / 2f, h / 2f);
        mTexture.setTransform(matrix);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        mSurface = new Surface(texture);
        if (mPlayer != null) {
            mPlayer.setSurface(mSurface);
        }
        fitVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        fitVideo();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mPlayer != null) {
            mPlayer.setSurface(null);
        }
        mSurface.release();
        mSurface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
