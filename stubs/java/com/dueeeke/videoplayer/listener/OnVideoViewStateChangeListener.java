/* Stand-in for DKVideoPlayer's OnVideoViewStateChangeListener (com.dueeeke.videoplayer), not
 * served here: told of each play state of an IjkVideoView (IjkVideoView.STATE_*) and of its
 * player state (window mode), which the stand-in never changes. */
package com.dueeeke.videoplayer.listener;

public interface OnVideoViewStateChangeListener {
    void onPlayerStateChanged(int playerState);

    void onPlayStateChanged(int playState);
}
