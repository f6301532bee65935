/*
 * Holds the push engine's tunables as public, mutable int fields, each preset by its initializer;
 * getDefaultConfig hands out one of these preset objects for a caller to adjust.
 */
package com.didi.sdk.push;

/**
 * Tuning of the push engine: queue sizes, timeouts (seconds) and heartbeat.
 */
public class PushConfig {
    public int msgQueueCapacity = 100;
    public int channelTaskQueueCapacity = 100;
    public int channelDnsTimeout = 10;
    public int channelConnectTimeout = 10;
    public int channelHeartBeatInterval = 30;
    public int channelHeartBeatRetryCount = 3;
    public int channelHeartBeatRetryInterval = 5;
    public int connChannelRecvbuffersize = 64 * 1024;
    public int fileChannelTaskqueueCapaicity = 100;
    public int fileChannelConnectionNumber = 1;
    public int fileChanneLdnstimeout = 10;
    public int fileChannelConnecttimeout = 10;
    public int fileChannelTasktimeout = 60;
    public int dnsCacheCapcity = 20;
    public int dnsCachetimeout = 300;
    public int taskTimeoutListcapacity = 100;
    public int connNtplistCapacity = 10;
    public int connNtplistAdjustoffset = 0;

    /**
     * Returns a new instance on every call, so changing its fields never alters a config another
     * caller holds.
     */
    public static PushConfig getDefaultConfig() {
        return new PushConfig();
    }
}
