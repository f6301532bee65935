package com.didi.drn.hummer.framework.adapter.memory;

import java.util.List;
import java.util.Map;

/**
 * The in-memory key-value store the DRN pages share with native code.
 */
public interface IMemoryAdapter {
    boolean exist(String key);

    void set(String key, Object value);

    Object get(String key);

    void remove(String key);

    Map<String, Object> getAll();

    /** All keys. */
    List<String> allKeys();

    /** Called when the page of the given key leaves. */
    void a(String key);

    /** Removes everything. */
    void removeAll();
}
