/*
 * Bridges React Native calls to FloatPermissionServiceImpl, wrapping each JS Callback so the
 * service's parameterless callbacks invoke it with no arguments. requestPermissions may show a
 * dialog and answer later, after the user returns from settings. checkRequiredPermissions answers
 * at once.
 */
package com.didi.drn.hummerx.floatpermission;

import com.didi.drn.codegen.hummerxdrn.NativeDRNFloatPermissionSpec;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;

/**
 * [悬浮窗权限管理] HummerX 实现
 */
public class HMXIDRNFloatPermission extends NativeDRNFloatPermissionSpec {

    private final FloatPermissionServiceImpl floatPermissionService;

    public HMXIDRNFloatPermission(ReactApplicationContext reactContext) {
        super(reactContext);
        floatPermissionService = new FloatPermissionServiceImpl(reactContext);
    }

    @Override
    public void requestPermissions(String tips, Callback successCallback, final Callback failureCallback) {
        // The current activity is passed so the dialog can be shown over it. When this value is
        // not an Activity, the service uses its top activity instead. Per request at most one of
        // the two callbacks fires, and none fires when no activity is available.
        floatPermissionService.requestOverlayPermission(getCurrentActivity(), tips, new FloatPermissionService.PermissionCallback() {
            @Override
            public void onCallback() {
                if (successCallback != null) {
                    successCallback.invoke();
                }
            }
        }, new FloatPermissionService.PermissionCallback() {
            @Override
            public void onCallback() {
                if (failureCallback != null) {
                    failureCallback.invoke();
                }
            }
        });
    }

    @Override
    public void checkRequiredPermissions(final Callback successCallback, final Callback failureCallback) {
        // The service checks with its application context and shows no UI, so exactly one callback
        // fires before this method returns.
        floatPermissionService.checkOverlayPermission(new FloatPermissionService.PermissionCallback() {
            @Override
            public void onCallback() {
                if (successCallback != null) {
                    successCallback.invoke();
                }
            }
        }, new FloatPermissionService.PermissionCallback() {
            @Override
            public void onCallback() {
                if (failureCallback != null) {
                    failureCallback.invoke();
                }
            }
        });
    }
}
