package com.didi.sdk.push.manager;

/**
 * Hears third-party push messages: clicked notifications and pass-through data.
 */
public interface DPushLisenter {
    void onMessage(String message, String pushType, boolean clicked);
}
