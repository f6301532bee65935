// Stand-in for the security base SDK (dfbasesdk): the SDK's event bus, handed on to EventBus.
package com.didichuxing.dfbasesdk.utils;

import org.greenrobot.eventbus.EventBus;

public final class BusUtils {
    private BusUtils() {
    }

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
