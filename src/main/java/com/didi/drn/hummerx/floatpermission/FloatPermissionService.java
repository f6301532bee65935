package com.didi.drn.hummerx.floatpermission;

import android.content.Context;

/**
 * [悬浮窗权限管理] HummerX 服务接口
 */
public interface FloatPermissionService {

    /**
     * 检查并请求悬浮窗权限，如果权限不足，则弹出提示弹窗
     *
     * @param context         上下文
     * @param tips            提示语，可空
     * @param successCallback 成功回调
     * @param failureCallback 失败回调
     */
    void requestOverlayPermission(Context context, String tips, PermissionCallback successCallback, PermissionCallback failureCallback);

    /**
     * 检查悬浮窗权限
     *
     * @param successCallback 成功回调
     * @param failureCallback 失败回调
     */
    void checkOverlayPermission(PermissionCallback successCallback, PermissionCallback failureCallback);

    /**
     * Used for both outcomes and takes no arguments, so the caller learns the result only from
     * which of the two instances is invoked.
     */
    interface PermissionCallback {
        /**
         * 回调
         */
        void onCallback();
    }
}
