package com.didi.sdk.keyreport.media.mediaplayer;

import java.util.Map;

/** The player a VideoPlayerController drives; it reports its states to the controller. */
public interface IVideoPlayer {
    void setUrl(String url, Map<String, String> headers);

    void continueFromLastPosition(boolean enable);

    void pause();

    void restart();

    void seekTo(long position);

    boolean isPlaying();

    boolean isPaused();

    boolean isBufferingPlaying();

    boolean isBufferingPaused();

    boolean isCompleted();

    long getDuration();

    long getCurrentPosition();

    int getBufferPercentage();
}
