package com.didi.hummerx.permissionhelper;

import java.util.List;

/**
 * Outcome of a permission request: the granted ones (all = every asked one), or the denied ones
 * (never = denied for good, so only the settings screen can grant them).
 */
public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    void onDenied(List<String> permissions, boolean never);
}
