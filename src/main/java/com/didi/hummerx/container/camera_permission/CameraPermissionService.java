/*
 * Supplies the camera runtime permission and the tag name "camera" through the two getters its
 * AbstractPermissionService base declares.
 */
package com.didi.hummerx.container.camera_permission;

import android.Manifest;

import com.didi.hummerx.permissionhelper.AbstractPermissionService;

/**
 * The camera permission.
 */
public class CameraPermissionService extends AbstractPermissionService {
    @Override
    public String getPermission() {
        return Manifest.permission.CAMERA;
    }

    @Override
    public String getPermissionTagName() {
        return "camera";
    }
}
