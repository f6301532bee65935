/*
 * Backs the DRN storage adapter with the Hummer Storage module under the default Hummer namespace,
 * passing keys straight through and holding values as strings.
 */
package com.didi.peizhen.drn;

import com.didi.drn.hummer.framework.adapter.storage.IStorageAdapter;
import com.didi.hummer.module.Storage;

import java.util.List;
import java.util.Map;

public class DJStorageAdapterImpl implements IStorageAdapter {
    public static final String namespace = "_HUMMER_SDK_NAMESPACE_DEFAULT_";

    @Override
    public boolean exist(String key) {
        return Storage.exist(namespace, key);
    }

    @Override
    public void set(String key, Object value) {
        // The value must be a String or null; any other type throws ClassCastException at this
        // cast.
        Storage.set(namespace, key, (String) value);
    }

    @Override
    public String get(String key) {
        Object value = Storage.get(namespace, key);
        // A stored value that is not a String would throw ClassCastException from this cast.
        return value == null ? null : (String) value;
    }

    @Override
    public void remove(String key) {
        Storage.remove(namespace, key);
    }

    @Override
    public Map<String, Object> getAll() {
        return Storage.getAll(namespace);
    }

    @Override
    public List<String> allKeys() {
        return Storage.allKeys(namespace);
    }

    @Override
    public void a(String key) {
    }

    @Override
    public void removeAll() {
        Storage.removeAll(namespace);
    }
}
