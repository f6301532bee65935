package com.didi.navi.outer;

import android.content.Context;

import com.didi.navi.outer.navigation.INaviWrapper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of navigation factories by key: the engine session registers under 1, the navi wrapper
 * under 2, each from its class's static initialiser.
 */
public class NavCreater {
    private static final String NAVI_WRAPPER = "com.didi.hawiinav.outer.navigation.NaviWrapper";
    private static final Map<Integer, NavFactory> FACTORIES = new ConcurrentHashMap<>();

    public static void registerFactory(int key, NavFactory factory) {
        FACTORIES.put(key, factory);
    }

    public static void registerCreator(int key, NavFactory factory) {
        registerFactory(key, factory);
    }

    public static NavFactory getFactory(int key) {
        return FACTORIES.get(key);
    }

    /** The navi wrapper made by the factory under key 2 (loading the wrapper class registers it). */
    public static INaviWrapper createNaviWrapper(Context context) {
        if (!FACTORIES.containsKey(2)) {
            try {
                Class.forName(NAVI_WRAPPER, true, NavCreater.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
        NavFactory factory = FACTORIES.get(2);
        return factory == null ? null : factory.createNaviWrapper(context);
    }
}
