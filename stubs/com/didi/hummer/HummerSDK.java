// Stand-in for the Hummer JS engine: its global state and the configuration of each namespace.
package com.didi.hummer;

import android.content.Context;

import com.didi.hummer.adapter.navigator.DefaultNavigatorAdapter;
import com.didi.hummer.adapter.navigator.INavigatorAdapter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class HummerSDK {
    public static final String NAMESPACE_DEFAULT = "_HUMMER_SDK_NAMESPACE_DEFAULT_";

    /** The application context. */
    public static Context b;

    private static final Map<String, HummerConfig> CONFIGS = new ConcurrentHashMap<>();

    private HummerSDK() {
    }

    /** The configuration of a namespace. */
    public static class HummerConfig {
        private final INavigatorAdapter navigatorAdapter = new DefaultNavigatorAdapter();

        /** The navigator adapter. */
        public INavigatorAdapter m() {
            return navigatorAdapter;
        }
    }

    /** The configuration of the namespace (made on first use). */
    public static HummerConfig f(String namespace) {
        String key = namespace == null ? NAMESPACE_DEFAULT : namespace;
        HummerConfig config = CONFIGS.get(key);
        if (config == null) {
            config = new HummerConfig();
            CONFIGS.put(key, config);
        }
        return config;
    }
}
