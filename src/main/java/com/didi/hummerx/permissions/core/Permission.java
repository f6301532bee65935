package com.didi.hummerx.permissions.core;

import android.content.Context;

import com.didi.hummerx.permissionhelper.OnPermissionCallback;
import com.didi.hummerx.permissionhelper.PermissionsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Checks or requests a set of runtime permissions for the JS permission module.
 */
public class Permission {

    /** Only checks: onGranted with all of them when each is held, else onDenied with those missing. */
    public static void checkRequiredPermissions(Context context, List<String> permissions, PermissionCallback onGranted, PermissionCallback onDenied) {
        List<String> denied = new ArrayList<>();
        for (String name : permissions) {
            if (!PermissionsHelper.isGranted(context, name)) {
                denied.add(name);
            }
        }
        if (denied.isEmpty()) {
            call(onGranted, permissions, "all", true);
        } else {
            call(onDenied, denied, "never", false);
        }
    }

    /** Asks for those not yet held; each outcome goes to its callback. */
    public static void requestPermissions(Context context, List<String> permissions, PermissionCallback onGranted, PermissionCallback onDenied) {
        PermissionsHelper.with(context).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                call(onGranted, granted, "all", all);
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                call(onDenied, denied, "never", never);
            }
        });
    }

    private static void call(PermissionCallback callback, List<String> permissions, String flag, boolean value) {
        if (callback == null) {
            return;
        }
        Map<String, Object> args = new HashMap<>();
        args.put("permissions", new ArrayList<>(permissions));
        args.put(flag, value);
        callback.call(args);
    }
}
