/*
 * Adapts the permission library's `PermissionCallback` to an `HMVoidCallbackMap` by casting the
 * incoming argument to a string-keyed map and forwarding it. The return value is always null.
 */
package com.didi.drn.hummerx.permission;

import com.didi.drn.hummer.framework.engine.HMVoidCallbackMap;
import com.didi.hummerx.permissions.core.PermissionCallback;

import java.util.Map;

public class HMXPermissionCallback implements PermissionCallback {

    public HMVoidCallbackMap callback;

    public HMXPermissionCallback(HMVoidCallbackMap callback) {
        this.callback = callback;
    }

    @Override
    public Object call(Object args) {
        if (callback != null) {
            // A null `args` passes through as null. A non-null value that is not a `Map` throws a
            // `ClassCastException` here.
            @SuppressWarnings("unchecked") Map<String, Object> data = (Map<String, Object>) args;
            callback.call(data);
        }
        return null;
    }
}
