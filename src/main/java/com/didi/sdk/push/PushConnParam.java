/*
 * Turns a PushOption, plus the write, heartbeat and flux settings passed in, into the getters the
 * push channel reads when it connects. Host, port, role and city id are read from the option on
 * each call. Account and token turn a null into an empty string, and the user agent is built from
 * the region key. Device id and flow tag are fixed values.
 */
package com.didi.sdk.push;

import okio.ByteString;

/**
 * What the push channel connects with.
 */
public class PushConnParam {
    private final PushOption option;
    private final long writeBufCheckRepeat;
    private final long writeTimeout;
    private final int heartBeatInterval;
    private final int heartBeatRetryInterval;
    private final String fluxMsgType;

    public PushConnParam(PushOption option, long writeBufCheckRepeat, long writeTimeout,
                         int heartBeatInterval, int heartBeatRetryInterval, String fluxMsgType) {
        this.option = option;
        this.writeBufCheckRepeat = writeBufCheckRepeat;
        this.writeTimeout = writeTimeout;
        this.heartBeatInterval = heartBeatInterval;
        this.heartBeatRetryInterval = heartBeatRetryInterval;
        this.fluxMsgType = fluxMsgType;
    }

    public String getHost() {
        return option.getIp();
    }

    public int getPort() {
        return option.getPort();
    }

    public int getRole() {
        return option.getRole();
    }

    public String getAccount() {
        // A null app id becomes "", so callers of getAccount and getAppId never get null.
        return option.getAppId() == null ? "" : option.getAppId();
    }

    public String getToken() {
        return option.getToken() == null ? "" : option.getToken();
    }

    public String getAppId() {
        return getAccount();
    }

    public int getCityId() {
        return option.getCityId();
    }

    /** The region key, "name=value", sent as the user agent. */
    public ByteString getUserAgent() {
        String name = option.getXRegionKeyName();
        // With no key name the agent is empty. Otherwise, e.g. name "region" and value "cn", it is
        // the UTF-8 bytes of "region=cn"; a null value still yields "region=null" through string
        // concatenation.
        return name == null ? ByteString.EMPTY : ByteString.encodeUtf8(name + "=" + option.getXRegionKeyValue());
    }

    public String getDocDir() {
        // Without a context this is "", otherwise the path of the app's internal files directory.
        return option.getContext() == null ? "" : option.getContext().getFilesDir().getPath();
    }

    public String getDeviceId() {
        return "";
    }

    public String getFluxMsgType() {
        return fluxMsgType;
    }

    public long getWriteBufCheckRepeat() {
        return writeBufCheckRepeat;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    public int getFlowTag() {
        return 0;
    }

    public int getHeartBeatInterval() {
        return heartBeatInterval;
    }

    public int getHeartBeatRetryInterval() {
        return heartBeatRetryInterval;
    }
}
