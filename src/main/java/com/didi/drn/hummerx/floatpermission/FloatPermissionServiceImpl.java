/*
 * Checks and requests the Android overlay permission and reports the result through success and
 * failure callbacks. When the permission is missing, a dialog that can't be cancelled asks the
 * user to open system settings. Choosing that stores the callbacks and registers a lifecycle
 * listener with the activity stack manager. The next activity resume re-checks the permission,
 * fires the matching stored callback, clears both callbacks and unregisters, so each trip to
 * settings resolves once. Declining in the dialog reports failure immediately.
 */
package com.didi.drn.hummerx.floatpermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.provider.Settings;
import android.text.TextUtils;

import com.didi.drn.hummerx.floatpermission.livecycle.LifecycleListener;
import com.didi.drn.hummerx.floatpermission.livecycle.NoOpLifecycleListener;
import com.didi.drn.hummerx.floatpermission.utils.HummerxDrnStackManager;
import com.didi.drn.hummerx.floatpermission.utils.PermissionUtils;

public class FloatPermissionServiceImpl implements FloatPermissionService {

    /**
     * Pending callbacks for one trip to settings; set by storeCallbacksAndWatch and cleared by the
     * resume listener after use.
     */
    public FloatPermissionService.PermissionCallback failureCallback;
    public final Context context;
    public LifecycleListener lifecycleListener;
    public PermissionCallback successCallback;

    public FloatPermissionServiceImpl(Context context) {
        // REQUEST_CODE is final and must be assigned in the constructor; it is passed with each
        // request to open the settings screen.
        this.REQUEST_CODE = 1100;
        this.lifecycleListener = new NoOpLifecycleListener() {
            @Override
            public void onActivityResumed(Activity activity) {
                super.onActivityResumed(activity);
                // Re-checked against the resumed activity: a user who granted the permission in
                // settings and came back gets success, and one who came back without granting it
                // gets failure.
                if (hasOverlayPermission(activity)) {
                    if (successCallback != null) {
                        successCallback.onCallback();
                    }
                } else if (failureCallback != null) {
                    failureCallback.onCallback();
                }
                // Clearing the callbacks and unregistering make the listener fire only once;
                // otherwise every later resume would run the callbacks again.
                successCallback = null;
                failureCallback = null;
                HummerxDrnStackManager.getInstance().removeListener(lifecycleListener);
            }
        };
        this.context = context.getApplicationContext();
    }

    @Override
    public void requestOverlayPermission(Context context, String tips, PermissionCallback successCallback, PermissionCallback failureCallback) {
        if (hasOverlayPermission(this.context)) {
            if (successCallback != null) {
                successCallback.onCallback();
            }
            return;
        }
        showPermissionDialog(context, tips, successCallback, failureCallback);
    }

    @Override
    public void checkOverlayPermission(PermissionCallback successCallback, PermissionCallback failureCallback) {
        if (hasOverlayPermission(context)) {
            if (successCallback != null) {
                successCallback.onCallback();
            }
            return;
        }
        if (failureCallback != null) {
            failureCallback.onCallback();
        }
    }

    public void showPermissionDialog(Context context, String tips, PermissionCallback successCallback, PermissionCallback failureCallback) {
        // AlertDialog needs an Activity, so a caller that passes another kind of context falls
        // back to the top activity; if there is none, neither callback is ever called.
        if (!(context instanceof Activity)) {
            Activity topActivity = HummerxDrnStackManager.getInstance().getTopActivity();
            if (topActivity == null) {
                return;
            }
            context = topActivity;
        }
        // A null or empty tips argument falls back to the built-in message.
        String message = TextUtils.isEmpty(tips) ? "我们需要您打开悬浮框权限，以便于App功能可以正常使用。" : tips;
        // The click listener captures this copy, because context may have been reassigned above.
        Context activity = context;
        Dialog dialog = new android.app.AlertDialog.Builder(context).setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // If opening the overlay settings screen throws, the fallback is tried with
                    // the same request code.
                    PermissionUtils.openOverlaySettings((Activity) activity, REQUEST_CODE);
                } catch (Exception e) {
                    PermissionUtils.openOverlaySettingsFallback((Activity) activity, REQUEST_CODE);
                }
                // A second request before the listener fires replaces the stored pair, and the
                // earlier callbacks then never run.
                storeCallbacksAndWatch(successCallback, failureCallback);
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Declining reports failure at once, and no listener is registered.
                if (failureCallback != null) {
                    failureCallback.onCallback();
                }
            }
        }).setMessage(message).create();
        dialog.setCanceledOnTouchOutside(false);
        // The dialog can't be dismissed by touch or back, so it ends only through one of its two
        // buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    public final boolean hasOverlayPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public final void storeCallbacksAndWatch(PermissionCallback successCallback, PermissionCallback failureCallback) {
        this.successCallback = successCallback;
        this.failureCallback = failureCallback;
        HummerxDrnStackManager.getInstance().addListener(lifecycleListener);
    }

    public final int REQUEST_CODE;
}
