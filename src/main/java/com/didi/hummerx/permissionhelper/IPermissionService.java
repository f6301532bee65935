package com.didi.hummerx.permissionhelper;

import android.content.Context;

/**
 * One runtime permission: whether it is held, and asking for it.
 */
public interface IPermissionService {
    String getPermission();

    String getPermissionTagName();

    boolean checkPermission(Context context);

    void doRequest(Context context, OnPermissionCallback callback);
}
