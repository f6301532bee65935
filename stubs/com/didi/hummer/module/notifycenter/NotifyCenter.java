// Stand-in for the Hummer JS engine: delivers events by name between listeners. r() posts to the event's listeners and
// to the center listeners (which forward them to other engines); g() takes an event from another
// engine and posts it to the event's listeners only.
package com.didi.hummer.module.notifycenter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NotifyCenter {
    private static final Map<String, List<NotifyCallback>> LISTENERS = new LinkedHashMap<>();
    private static final List<OnCenterEventListener> CENTER_LISTENERS = new CopyOnWriteArrayList<>();

    private NotifyCenter() {
    }

    /** Adds a listener of the event. */
    public static synchronized void d(String event, NotifyCallback callback) {
        if (event == null || callback == null) {
            return;
        }
        List<NotifyCallback> list = LISTENERS.get(event);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            LISTENERS.put(event, list);
        }
        if (!list.contains(callback)) {
            list.add(callback);
        }
    }


    /** Adds a center listener. */
    public static void a(OnCenterEventListener listener) {
        if (listener != null && !CENTER_LISTENERS.contains(listener)) {
            CENTER_LISTENERS.add(listener);
        }
    }

    /** Posts the event to its listeners and to the center listeners. */
    public static void r(String event, Object value) {
        g(event, value);
        for (OnCenterEventListener l : CENTER_LISTENERS) {
            l.a(event, value);
        }
    }

    /** Posts the event to its listeners only. */
    public static void g(String event, Object value) {
        List<NotifyCallback> list;
        synchronized (NotifyCenter.class) {
            List<NotifyCallback> found = LISTENERS.get(event);
            list = found == null ? new ArrayList<>() : new ArrayList<>(found);
        }
        for (NotifyCallback cb : list) {
            cb.b(value);
        }
    }
}
