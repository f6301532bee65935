// Stand-in for the Hummer JS engine: the adapters of each namespace: storage (kept per namespace) and tracking
// (through Omega).
package com.didi.hummer.adapter;

import com.didi.hummer.adapter.tracker.ITrackerAdapter;
import com.didi.hummer.module.Storage;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

public final class HummerAdapter {
    /** Storage of one namespace. */
    public interface IStorageAdapter {
        Object get(String key);

        void set(String key, Object value);
    }

    private static final ITrackerAdapter TRACKER = (pageUrl, info) -> {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("page", pageUrl);
        attrs.put("key", info.key);
        attrs.put("name", info.name);
        attrs.put("unit", info.unit);
        attrs.put("value", info.value);
        Omega.trackEvent("hummer_perf_custom", attrs);
    };

    private HummerAdapter() {
    }

    /** The storage of the namespace. */
    public static IStorageAdapter j(final String namespace) {
        return new IStorageAdapter() {
            @Override
            public Object get(String key) {
                return Storage.get(namespace, key);
            }

            @Override
            public void set(String key, Object value) {
                Storage.set(namespace, key, value == null ? null : String.valueOf(value));
            }
        };
    }

    /** The tracker. */
    public static ITrackerAdapter k() {
        return TRACKER;
    }
}
