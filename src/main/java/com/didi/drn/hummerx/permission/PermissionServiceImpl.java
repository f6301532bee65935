/*
 * Forwards permission checks and requests to the library's static `Permission` methods, using the
 * application context. Each `HMVoidCallbackMap` is wrapped in an `HMXPermissionCallback`.
 */
package com.didi.drn.hummerx.permission;

import android.content.Context;

import com.didi.drn.hummer.framework.engine.HMVoidCallbackMap;
import com.didi.hummerx.permissions.core.Permission;

import java.util.List;

public class PermissionServiceImpl implements PermissionService {

    public final Context appContext;

    public PermissionServiceImpl(Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    public boolean checkRequiredPermissions(List<String> permissions, HMVoidCallbackMap onGranted, HMVoidCallbackMap onDenied) {
        // A null callback is still wrapped, and the wrapper turns it into a no-op. The method
        // returns true without waiting for the result.
        Permission.checkRequiredPermissions(appContext, permissions, new HMXPermissionCallback(onGranted), new HMXPermissionCallback(onDenied));
        return true;
    }

    @Override
    public boolean requestPermissions(List<String> permissions, HMVoidCallbackMap Granted, HMVoidCallbackMap onDenied) {
        Permission.requestPermissions(appContext, permissions, new HMXPermissionCallback(Granted), new HMXPermissionCallback(onDenied));
        return true;
    }
}
