/*
 * Keeps a static registry from integer ids to HMXFabricComponent instances. register assigns the
 * next id and stores the component. Each getter looks up the id and returns one property, or null
 * when the id is not registered. unregister removes the entry. register returns 0 for a null
 * component, and issued ids start at 1.
 */
package com.didi.drn.hummerx.utils;

import android.view.View;

import com.facebook.react.uimanager.BaseViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Fabric 组件注册与查询管理器。
 */
public class HMXFabricManager {
    /**
     * getAndIncrement hands out 1, then 2, and so on; an id freed by unregister is not handed out
     * again while the counter keeps counting up.
     */
    public static final AtomicInteger idGenerator = new AtomicInteger(1);
    public static final Map<Integer, HMXFabricComponent> components = new HashMap<>();

    public static HMXFabricComponent getComponent(int id) {
        return components.get(id);
    }

    public static String getComponentName(int id) {
        HMXFabricComponent component = getComponent(id);
        if (component == null) {
            return null;
        }
        return component.getComponentName();
    }

    public static ThemedReactContext getComponentContext(int id) {
        HMXFabricComponent component = getComponent(id);
        if (component == null) {
            return null;
        }
        return component.getContext();
    }

    public static View getComponentView(int id) {
        HMXFabricComponent component = getComponent(id);
        if (component == null) {
            return null;
        }
        return component.getView();
    }

    public static BaseViewManager getComponentViewManager(int id) {
        HMXFabricComponent component = getComponent(id);
        if (component == null) {
            return null;
        }
        return component.getViewManager();
    }

    public static int register(HMXFabricComponent component) {
        if (component == null) {
            return 0;
        }
        // For example, the first registration gets id 1 and leaves the counter at 2.
        int id = idGenerator.getAndIncrement();
        components.put(id, component);
        return id;
    }

    public static void unregister(int id) {
        // Removing an id that is not registered does nothing; later lookups for a removed id
        // return null.
        components.remove(id);
    }
}
