/*
 * Contract for checking and requesting a list of permission names, with separate map-based
 * callbacks for the granted and denied outcomes.
 */
package com.didi.drn.hummerx.permission;

import com.didi.drn.hummer.framework.engine.HMVoidCallbackMap;

import java.util.List;

public interface PermissionService {
    boolean checkRequiredPermissions(List<String> permissions, HMVoidCallbackMap onGranted, HMVoidCallbackMap onDenied);

    boolean requestPermissions(List<String> permissions, HMVoidCallbackMap Granted, HMVoidCallbackMap onDenied);
}
