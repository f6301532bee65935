// Stand-in for the Hummer JS engine: a JavaScript object: its properties and functions are kept in maps (no JavaScript runs).
package com.didi.hummer.core.engine;

import com.didi.hummer.core.engine.base.ICallback;
import com.didi.hummer.core.engine.base.IObjectOperator;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class JSValue implements IObjectOperator {
    private final Map<String, Object> properties = new ConcurrentHashMap<>();

    public void set(String key, Object value) {
        if (value == null) {
            properties.remove(key);
        } else {
            properties.put(key, value);
        }
    }

    public Object get(String key) {
        return properties.get(key);
    }

    /** The property key when it is an object, else null. */
    public JSValue getJSValue(String key) {
        Object value = properties.get(key);
        return value instanceof JSValue ? (JSValue) value : null;
    }

    /** Calls the function property name (an ICallback or JSCallback); null when there is none. */
    @Override
    public Object callFunction(String name, Object... args) {
        Object f = properties.get(name);
        if (f instanceof ICallback) {
            return ((ICallback) f).call(args);
        }
        if (f instanceof JSCallback) {
            return ((JSCallback) f).call(args);
        }
        return null;
    }

    private int protectCount;

    /** Keeps the object alive while native code holds it. */
    public synchronized void protect() {
        protectCount++;
    }

    public synchronized void unprotect() {
        if (protectCount > 0) {
            protectCount--;
        }
    }
}
