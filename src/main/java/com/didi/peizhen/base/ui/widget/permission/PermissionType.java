package com.didi.peizhen.base.ui.widget.permission;

import com.didi.peizhen.R;

/**
 * The permissions whose purpose is explained to the user while the system asks for them.
 */
public enum PermissionType {
    LOCATION(R.string.location_permission_remind),
    CAMERA(R.string.permission_description_camera);

    public final int descRes;

    PermissionType(int descRes) {
        this.descRes = descRes;
    }
}
