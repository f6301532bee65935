package com.didi.hummerx.permissionhelper;

/**
 * Called when the user comes back from the app's settings screen.
 */
public interface OnPermissionPageCallback {
    void onGranted();

    void onDenied();
}
