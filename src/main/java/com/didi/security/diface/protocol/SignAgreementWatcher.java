/*
 * Waits on the event bus for an AlreadySignedEvent. When one arrives on the main thread, it stops
 * listening and asks the config requester to run, so the collection goes on once the agreement
 * page reports a signature.
 */
package com.didi.security.diface.protocol;

import android.content.Context;

import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.business.ConfigRequester;
import com.didi.security.diface.bioassay.DiFaceBusinessStrategy;
import com.didichuxing.dfbasesdk.utils.BusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** Waits until the face agreement is signed, then lets the collection ask for its guide (once). */
public class SignAgreementWatcher {
    private final ConfigRequester requester;

    public SignAgreementWatcher(Context context, DiFaceBusinessStrategy strategy, OneSdkParam param,
                                ConfigRequester requester) {
        this.requester = requester;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSigned(AlreadySignedEvent event) {
        // Unregistering before the request keeps a second event from requesting again.
        BusUtils.unregister(this);
        requester.request();
    }
}
