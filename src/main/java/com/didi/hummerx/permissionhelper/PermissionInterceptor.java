package com.didi.hummerx.permissionhelper;

import java.util.List;

/**
 * Sees each request's outcome before the caller's callback; this one passes it on unchanged.
 */
public class PermissionInterceptor {
    public void grantedPermissions(List<String> granted, boolean all, OnPermissionCallback callback) {
        callback.onGranted(granted, all);
    }

    public void deniedPermissions(List<String> denied, boolean never, OnPermissionCallback callback) {
        callback.onDenied(denied, never);
    }
}
