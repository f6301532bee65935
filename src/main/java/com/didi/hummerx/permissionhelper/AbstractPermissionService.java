/*
 * Base permission service in which a subclass supplies only getPermission and
 * getPermissionTagName. Checks go to PermissionsHelper.isGranted. A request shows a permission
 * description, asks through PermissionsHelper with a PermissionInterceptor, and hides the
 * description again before forwarding the outcome.
 */
package com.didi.hummerx.permissionhelper;

import android.content.Context;
import android.text.TextUtils;

import com.didi.hummerx.permissions.core.PermissionDescUtils;

import java.util.List;

public abstract class AbstractPermissionService implements IPermissionService {

    @Override
    public boolean checkPermission(Context context) {
        // An empty or null permission counts as not granted rather than being passed to the
        // helper.
        if (TextUtils.isEmpty(getPermission())) {
            return false;
        }
        return PermissionsHelper.isGranted(context, getPermission());
    }

    @Override
    public void doRequest(Context context, final OnPermissionCallback callback) {
        StringBuilder stringBuilder = new StringBuilder().append("request tag: ").append(getPermissionTagName())
             ;
        // Returns without calling the callback, so a caller waiting on it for an empty permission
        // gets no answer.
        if (TextUtils.isEmpty(getPermission())) {

            return;
        }

        PermissionDescUtils.showPermissionDesc(getPermission());

        PermissionsHelper.with(context)
                .permission(getPermission())
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {
                    // The callback must be non-null, since both outcomes call it directly; the
                    // description is hidden first with true for a grant and false for a denial.
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        PermissionDescUtils.hidePermissionDesc(getPermission(), true);
                        callback.onGranted(permissions, all);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        PermissionDescUtils.hidePermissionDesc(getPermission(), false);
                        callback.onDenied(permissions, never);
                    }
                });
    }
}
