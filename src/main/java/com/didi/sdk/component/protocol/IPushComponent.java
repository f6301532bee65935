/*
 * Declares what a push channel offers: setting up its config, giving its push info, starting and
 * stopping, and adding or removing listeners.
 */
package com.didi.sdk.component.protocol;

import android.content.Context;

import com.didi.sdk.push.http.PushInfo;
import com.didi.sdk.push.manager.DPushLisenter;

/**
 * A third-party push channel (SPI provider).
 */
public interface IPushComponent {
    void initPushConfig(Context context);

    PushInfo getPushInfo(Context context);

    PushInfo startPush();

    void stopPush();

    void registerPush(DPushLisenter lisenter);

    boolean unregisterPush(DPushLisenter lisenter);
}
