// Stand-in for the Hummer JS engine: in-memory key/value store, one map per namespace.
package com.didi.hummer.module;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Memory {
    private static final Map<String, Map<String, Object>> STORE = new ConcurrentHashMap<>();

    private Memory() {
    }

    private static Map<String, Object> of(String namespace) {
        Map<String, Object> map = STORE.get(namespace);
        if (map == null) {
            map = new ConcurrentHashMap<>();
            STORE.put(namespace, map);
        }
        return map;
    }

    public static synchronized void set(String namespace, String key, Object value) {
        if (value == null) {
            of(namespace).remove(key);
        } else {
            of(namespace).put(key, value);
        }
    }

    public static synchronized Object get(String namespace, String key) {
        return of(namespace).get(key);
    }

    public static synchronized boolean exist(String namespace, String key) {
        return of(namespace).containsKey(key);
    }

    public static synchronized void remove(String namespace, String key) {
        of(namespace).remove(key);
    }

    public static synchronized Map<String, Object> getAll(String namespace) {
        return new HashMap<>(of(namespace));
    }

    public static synchronized List<String> allKeys(String namespace) {
        return new ArrayList<>(of(namespace).keySet());
    }

    public static synchronized void removeAll(String namespace) {
        of(namespace).clear();
    }
}
