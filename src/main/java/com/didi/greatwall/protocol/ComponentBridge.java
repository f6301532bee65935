/*
 * Maps each component type to one listener, so a screen can end its component by type without
 * holding the listener. register replaces any earlier listener for the same type; onFinish with an
 * unknown or unregistered type does nothing.
 */
package com.didi.greatwall.protocol;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** Lets a component's screen report to the component's listener by the component type. */
public final class ComponentBridge {
    private static final ComponentBridge INSTANCE = new ComponentBridge();
    private final Map<String, ComponentListener> listeners = new HashMap<>();

    private ComponentBridge() {
    }

    public static ComponentBridge getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String type, ComponentListener listener) {
        listeners.put(type, listener);
    }

    public synchronized void unregister(String type) {
        listeners.remove(type);
    }

    public void onFinish(String type, int code, JSONObject result) {
        ComponentListener listener;
        synchronized (this) {
            // The listener is looked up under the lock but called outside it, so a slow listener
            // does not block other threads registering.
            listener = listeners.get(type);
        }
        if (listener != null) {
            listener.onFinish(code, result);
        }
    }
}
