// Stand-in for the Apollo remote-toggle SDK: toggles and their params are set locally (default off).
package com.didichuxing.apollo.sdk;

import com.didichuxing.apollo.sdk.observer.OnCacheLoadedListener;
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Apollo {
    private static final Map<String, IToggle> toggles = new ConcurrentHashMap<>();
    private static final List<OnToggleStateChangeListener> stateListeners = new CopyOnWriteArrayList<>();
    private static volatile boolean cacheLoaded = true;

    /** The toggle of that name, or an off toggle when none is set. */
    public static IToggle o(String name) {
        IToggle toggle = toggles.get(name);
        return toggle != null ? toggle : new IToggle(name, false, null);
    }

    public static IToggle getToggle(String name) {
        return o(name);
    }

    /** The toggle of that name, or one allowed as {@code defaultAllow} when none is set. */
    public static IToggle p(String name, boolean defaultAllow) {
        IToggle toggle = toggles.get(name);
        return toggle != null ? toggle : new IToggle(name, defaultAllow, null);
    }

    /** Sets a toggle and tells the state listeners. */
    public static void setToggle(String name, boolean allow, Map<String, Object> params) {
        toggles.put(name, new IToggle(name, allow, params));
        for (OnToggleStateChangeListener listener : stateListeners) {
            listener.onStateChanged();
        }
    }

    /** The cache is local, so it is loaded at once: the listener runs now. */
    public static void a(OnCacheLoadedListener listener) {
        if (cacheLoaded) {
            listener.onCacheAlreadyLoaded();
        }
    }

    public static void b(OnToggleStateChangeListener listener) {
        stateListeners.add(listener);
    }
}
