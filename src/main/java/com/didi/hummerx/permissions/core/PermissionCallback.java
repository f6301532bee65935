package com.didi.hummerx.permissions.core;

/**
 * Receives a permission outcome as a map: "permissions" (the list concerned) and "all" or "never".
 */
public interface PermissionCallback {
    Object call(Object args);
}
