/*
 * Process-wide singleton that fans third-party push messages out to the registered listeners;
 * clicked and pass-through messages differ only in the flag they pass.
 */
package com.didi.sdk.push.manager;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands third-party push messages to the listeners.
 */
public final class MessageDispatcher {
    private static final MessageDispatcher INSTANCE = new MessageDispatcher();
    /**
     * A copy-on-write list, so a listener added during a dispatch is not seen by that loop, and
     * iteration never throws ConcurrentModificationException.
     */
    private final List<DPushLisenter> listeners = new CopyOnWriteArrayList<>();

    public static MessageDispatcher getInstance() {
        return INSTANCE;
    }

    public void addListener(DPushLisenter listener) {
        listeners.add(listener);
    }

    public void dispatchMessageClicked(Context context, String message, String pushType) {
        for (DPushLisenter listener : listeners) {
            listener.onMessage(message, pushType, true);
        }
    }

    public void dispatchMessagePassThrough(Context context, String message, String pushType) {
        for (DPushLisenter listener : listeners) {
            listener.onMessage(message, pushType, false);
        }
    }
}
