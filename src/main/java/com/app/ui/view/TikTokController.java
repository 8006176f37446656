/*
 * Drives a short-video player's on-screen controls: it inflates empty_control_video and finds a
 * cover image, a start-play icon, a draggable SeekBar and a thin bottom ProgressBar. setPlayState
 * switches which of these are shown as the player changes state. It also starts or stops the base
 * class's mShowProgress refresh. setProgress copies the player's position and buffer level into
 * both bars. Dragging the SeekBar pauses that copying through mIsDragging and seeks when the
 * finger lifts. The views are looked up in initView, so setPlayState and setProgress dereference
 * them only after initView has run.
 */
package com.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.balenc.nc.R;
import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.util.L;

public class TikTokController extends BaseVideoController implements SeekBar.OnSeekBarChangeListener {
    /**
     * True from the moment a SeekBar drag starts until it ends; while set, setProgress leaves both
     * bars alone so the thumb is not pulled back under the finger.
     */
    private boolean mIsDragging;
    protected SeekBar mVideoProgress;
    /**
     * Optional listener, null until setmPlayCall is called; setPlayState checks it for null before
     * calling it.
     */
    private playCall mPlayCall;
    private ProgressBar mBottomProgress;
    private ImageView thumb;
    private ImageView statplay;

    public TikTokController(Context context) {
        super(context);
    }

    /**
     * The int argument is ignored, so this behaves exactly like the single-argument constructor.
     */
    public TikTokController(Context context, int i) {
        super(context);
    }

    public TikTokController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TikTokController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        super.initView();
        thumb = mControllerView.findViewById(R.id.play_thumn);
        statplay = mControllerView.findViewById(R.id.start_play);
        mVideoProgress = mControllerView.findViewById(R.id.seekBar);
        mVideoProgress.setOnSeekBarChangeListener(this);
        mBottomProgress = mControllerView.findViewById(R.id.bottom_progress);
    }

    /**
     * 注意：此处是播放的各种状态，缓冲、错误、加载成功等状态。
     * @param playState 播放的状态
     */
    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        // The base class handles the state first; states not listed here leave these views as they
        // were.
        switch (playState) {
            // Resets both bars, primary and secondary, to 0 and brings back the cover image so the
            // next video starts from a clean state.
            case IjkVideoView.STATE_IDLE://播放未开始
                L.e("STATE_IDLE");
                thumb.setVisibility(VISIBLE);
                mBottomProgress.setProgress(0);
                mBottomProgress.setSecondaryProgress(0);
                mVideoProgress.setProgress(0);
                mVideoProgress.setSecondaryProgress(0);
                mBottomProgress.setVisibility(GONE);
                break;
            // The SeekBar is made INVISIBLE rather than GONE, so it keeps its space while only the
            // bottom bar is shown during playback.
            case IjkVideoView.STATE_PLAYING://播放中
                L.e("STATE_PLAYING");
                thumb.setVisibility(GONE);
                post(mShowProgress);
                mBottomProgress.setVisibility(VISIBLE);
                mVideoProgress.setVisibility(INVISIBLE);
                statplay.setVisibility(GONE);
                if (mPlayCall != null) {
                    mPlayCall.playVideo();
                }
                break;
            // Pausing swaps the bars, showing the draggable SeekBar and the start icon in place of
            // the bottom bar.
            case IjkVideoView.STATE_PAUSED:
                mBottomProgress.setVisibility(INVISIBLE);
                mVideoProgress.setVisibility(VISIBLE);
                statplay.setVisibility(VISIBLE);
                break;
            case IjkVideoView.STATE_PREPARED:
                L.e("STATE_PREPARED");
                mBottomProgress.setVisibility(VISIBLE);
                break;
            // Stops the progress refresh and zeroes only the bottom bar; the SeekBar keeps its
            // last position. The lock flag is cleared and pushed to the player.
            case IjkVideoView.STATE_PLAYBACK_COMPLETED://播放完成
                L.e("STATE_PLAYBACK_COMPLETED");
                hide();
                removeCallbacks(mShowProgress);
                mBottomProgress.setProgress(0);
                mBottomProgress.setSecondaryProgress(0);
                mIsLocked = false;
                mMediaPlayer.setLock(mIsLocked);
                break;
            case IjkVideoView.STATE_ERROR:
                mBottomProgress.setVisibility(GONE);
                break;
        }
    }


    /**
     * Returns the cover view found in initView; it is null if initView has not run yet.
     */
    public ImageView getThumb(){
        return thumb;
    }

    @Override
    //视频进度拖动时
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    //拖动视频进度
    public void onStartTrackingTouch(SeekBar seekBar) {
        mIsDragging = true;
        removeCallbacks(mShowProgress);
        removeCallbacks(mFadeOut);
    }

    @Override
    //拖动视频进度之后
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Maps the SeekBar's position back onto the video's duration, multiplying before dividing
        // to keep precision. For example, duration 60000 with progress 250 of max 1000 gives
        // 15000.
        long newPosition = (mMediaPlayer.getDuration() * seekBar.getProgress()) / mVideoProgress.getMax();
        mMediaPlayer.seekTo((int) newPosition);
        mIsDragging = false;
        // Restarts the refresh that onStartTrackingTouch removed, and shows the controller again.
        post(mShowProgress);
        show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.empty_control_video;
    }

    /**
     * 更新播放进度并返回当前位置
     */
    @Override
    protected int setProgress() {
        // With no player, or while the user drags, this returns 0 and changes nothing.
        if (mMediaPlayer == null || mIsDragging) {
            return 0;
        }
        int position = (int) mMediaPlayer.getCurrentPosition();
        int duration = (int) mMediaPlayer.getDuration();
        if (mVideoProgress != null) {
            if (duration > 0) {
                mVideoProgress.setEnabled(true);
                // The fraction is computed in double and then scaled to the SeekBar max. For
                // example, position 30000 of 120000 with max 1000 gives 250. The same value is
                // written to the bottom bar.
                int pos = (int) (position * 1.0 / duration * mVideoProgress.getMax());
                mVideoProgress.setProgress(pos);
                mBottomProgress.setProgress(pos);
            } else {
                // A duration of 0 or less means the length is unknown, so dragging is disabled and
                // the primary progress is left as it was.
                mVideoProgress.setEnabled(false);
            }
            int percent = mMediaPlayer.getBufferedPercentage();
            // At 95% or more buffered, both secondary bars are filled to their max. Below that,
            // the value is percent*10, so 50 becomes 500, which is half only on a 1000-step bar.
            if (percent >= 95) {
                mVideoProgress.setSecondaryProgress(mVideoProgress.getMax());
                mBottomProgress.setSecondaryProgress(mBottomProgress.getMax());
            } else {
                mVideoProgress.setSecondaryProgress(percent * 10);
                mBottomProgress.setSecondaryProgress(percent * 10);
            }
        }
        return position;
    }

    public void setmPlayCall(playCall mPlayCall) {
        this.mPlayCall = mPlayCall;
    }

    /**
     * Callback fired from setPlayState each time the player enters STATE_PLAYING.
     */
    public interface playCall {
        void playVideo();
    }
}
