/*
 * Backs the DRN memory adapter with the Hummer Memory module under the default Hummer namespace,
 * so both sides share one key space; values cross the bridge wrapped in a one-entry map under
 * "value" by DRNValueUtils.
 */
package com.didi.peizhen.drn;

import com.didi.drn.hummer.framework.adapter.memory.IMemoryAdapter;
import com.didi.hummer.module.Memory;
import com.facebook.react.bridge.ReadableMap;

import java.util.List;
import java.util.Map;

public class DJMemoryAdapterImpl implements IMemoryAdapter {

    public static final String namespace = "_HUMMER_SDK_NAMESPACE_DEFAULT_";

    @Override
    public boolean exist(String key) {
        return Memory.exist(namespace, key);
    }

    @Override
    public void set(String key, Object value) {
        // Only a ReadableMap is stored, and only its "value" entry; any other value is ignored
        // without an error.
        if (value instanceof ReadableMap) {
            Memory.set(namespace, key, DRNValueUtils.fromReadableMap((ReadableMap) value));
        }
    }

    @Override
    public Object get(String key) {
        Object object = Memory.get(namespace, key);
        // The stored object comes back wrapped as {"value": object}; a null stored object gives
        // null rather than a map.
        return DRNValueUtils.toWritableMap(object);
    }

    @Override
    public void remove(String key) {
        Memory.remove(namespace, key);
    }

    @Override
    public Map<String, Object> getAll() {
        return Memory.getAll(namespace);
    }

    @Override
    public List<String> allKeys() {
        return Memory.allKeys(namespace);
    }

    @Override
    public void a(String key) {

    }

    @Override
    public void removeAll() {
        Memory.removeAll(namespace);
    }
}
