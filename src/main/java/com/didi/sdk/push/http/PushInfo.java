package com.didi.sdk.push.http;

/**
 * A third-party push id and the parameter name the gateway takes it under.
 */
public class PushInfo {
    public final String pushKey;
    public final String pushID;

    public PushInfo(String pushKey, String pushID) {
        this.pushKey = pushKey;
        this.pushID = pushID;
    }
}
