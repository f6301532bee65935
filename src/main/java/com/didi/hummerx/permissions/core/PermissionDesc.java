/*
 * Shown before a permission request and hidden afterwards together with whether all permissions
 * were granted.
 */
package com.didi.hummerx.permissions.core;

//权限desc的视图处理
public interface PermissionDesc {
    void showPermissionDesc(String permission);

    void hidePermissionDesc(String permission, boolean isAllGranted);
}
