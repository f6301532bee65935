/*
 * Exposes permission checks and requests to React Native. Each JavaScript array is reduced to a
 * list of strings, handed to `PermissionServiceImpl`, and the `HMVoidCallbackMap` results come
 * back as native maps passed to the JavaScript callbacks. Both methods return true at once; the
 * outcome arrives only through the callbacks.
 */
package com.didi.drn.hummerx.permission;

import com.didi.drn.codegen.hummerxdrn.NativeDRNPermissionSpec;
import com.didi.drn.hummer.framework.engine.HMVoidCallbackMap;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HMXIDRNPermission extends NativeDRNPermissionSpec {

    private final PermissionServiceImpl permissionService;

    public HMXIDRNPermission(ReactApplicationContext reactContext) {
        super(reactContext);
        permissionService = new PermissionServiceImpl(reactContext);
    }

    @Override
    public boolean checkRequiredPermissions(ReadableArray permissions, Callback onGranted, Callback onDenied) {
        // Entries that are not strings are skipped without error. For example, `["a", 3, null]`
        // becomes `["a"]`, and an array with no strings yields an empty list that is still passed
        // on.
        List<String> permissionList = new ArrayList<>();
        for (Object temp : permissions.toArrayList()) {
            if (temp instanceof String) {
                permissionList.add((String) temp);
            }
        }
        permissionService.checkRequiredPermissions(permissionList, new HMVoidCallbackMap() {
            @Override
            public void call(Map<String, Object> args) {
                if(onGranted != null) {
                    onGranted.invoke(Arguments.makeNativeMap(args));
                }
            }
        }, new HMVoidCallbackMap() {
            @Override
            public void call(Map<String, Object> args) {
                if(onDenied != null) {
                    onDenied.invoke(Arguments.makeNativeMap(args));
                }
            }
        });
        // True is returned regardless of what the check finds, because the service call only
        // starts the asynchronous flow.
        return true;
    }

    @Override
    public boolean requestPermissions(ReadableArray permissions, Callback onSuccessed, Callback onDenied) {
        // This uses the same string-only filtering as `checkRequiredPermissions`, so both entry
        // points receive lists of the same shape.
        List<String> permissionList = new ArrayList<>();
        for (Object temp : permissions.toArrayList()) {
            if (temp instanceof String) {
                permissionList.add((String) temp);
            }
        }
        permissionService.requestPermissions(permissionList, new HMVoidCallbackMap() {
            @Override
            public void call(Map<String, Object> args) {
                if(onSuccessed != null) {
                    onSuccessed.invoke(Arguments.makeNativeMap(args));
                }
            }
        }, new HMVoidCallbackMap() {
            @Override
            public void call(Map<String, Object> args) {
                if(onDenied != null) {
                    onDenied.invoke(Arguments.makeNativeMap(args));
                }
            }
        });
        return true;
    }
}
