package com.didi.safety.onesdk.config;

/** One video to record; durations in milliseconds. */
public class VideoConfig {
    public boolean isLiveness;
    public int duration;
    public int maxDuration;
    public int minDuration;
    public int maxFrameCount;
    public boolean withAudio = true;
}
