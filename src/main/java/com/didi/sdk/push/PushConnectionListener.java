/*
 * Callback handed a PushConnResult when a push connection attempt ends.
 */
package com.didi.sdk.push;

public interface PushConnectionListener {
    void onConnection(PushConnResult result);
}
