// Stand-in for the Hummer JS engine: persistent key/value store, one SharedPreferences file per namespace (needs
// HummerSDK.b, the application context).
package com.didi.hummer.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.hummer.HummerSDK;
import com.didi.hummer.context.HummerContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Storage {
    private Storage() {
    }

    private static SharedPreferences prefs(String namespace) {
        Context context = HummerSDK.b;
        if (context == null) {
            throw new IllegalStateException("HummerSDK.b (the application context) is not set");
        }
        return context.getSharedPreferences("hummer_storage_" + namespace, Context.MODE_PRIVATE);
    }

    public static void set(String namespace, String key, String value) {
        if (value == null) {
            prefs(namespace).edit().remove(key).apply();
        } else {
            prefs(namespace).edit().putString(key, value).apply();
        }
    }

    public static Object get(String namespace, String key) {
        return prefs(namespace).getString(key, null);
    }

    /** The value in the context's namespace. */
    public static Object get(HummerContext context, String key) {
        return get(context.q(), key);
    }

    public static boolean exist(String namespace, String key) {
        return prefs(namespace).contains(key);
    }

    public static void remove(String namespace, String key) {
        prefs(namespace).edit().remove(key).apply();
    }

    public static Map<String, Object> getAll(String namespace) {
        return new HashMap<String, Object>(prefs(namespace).getAll());
    }

    public static List<String> allKeys(String namespace) {
        return new ArrayList<>(prefs(namespace).getAll().keySet());
    }

    public static void removeAll(String namespace) {
        prefs(namespace).edit().clear().apply();
    }
}
