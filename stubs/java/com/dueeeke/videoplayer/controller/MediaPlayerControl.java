/* Stand-in for DKVideoPlayer's MediaPlayerControl (com.dueeeke.videoplayer), not served here: what
 * a video controller may ask of the video view it controls (times in milliseconds). */
package com.dueeeke.videoplayer.controller;

/**
 * Declares fewer calls than the library's interface, which also has start and pause.
 */
public interface MediaPlayerControl {
    long getDuration();

    long getCurrentPosition();

    int getBufferedPercentage();

    boolean isPlaying();

    void seekTo(long position);

    void setLock(boolean locked);
}
