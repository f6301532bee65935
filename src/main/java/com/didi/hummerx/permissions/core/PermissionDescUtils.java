/*
 * Lazily obtains a single PermissionDesc from PermissionDescFactory and forwards show and hide
 * calls to it, doing nothing while no factory is registered.
 */
package com.didi.hummerx.permissions.core;

public class PermissionDescUtils {

    private static PermissionDesc permissionDesc;

    /**
     * Retries creation on each call while nothing is cached, so a factory registered later still
     * takes effect; once an instance is cached, later factory changes are ignored.
     */
    public static void prepare() {
        if (permissionDesc == null) {
            permissionDesc = PermissionDescFactory.create();
        }
    }

    public static void showPermissionDesc(String permission) {
        prepare();
        if (permissionDesc != null) {
            permissionDesc.showPermissionDesc(permission);
        }
    }

    public static void hidePermissionDesc(String permission, boolean isAllGranted) {
        prepare();
        if (permissionDesc != null) {
            permissionDesc.hidePermissionDesc(permission, isAllGranted);
        }
    }


}
