/*
 * Reads the stored agreement from private preferences and either reports it at once or shows a
 * two-button dialog on the page held by ContextStore. Only the agree button saves the flag, so
 * after a cancel or any other dismissal the dialog is shown again on the next call.
 */
package com.didi.nav.driving.entrance.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.didi.nav.driving.sdk.base.ContextStore;
import com.didi.nav.sdk.common.utils.MR2Log;

/** Asks once for the driver's agreement to self-drive navigation's privacy terms and keeps the answer. */
public class PrivacyPermissionHelper {
    private static final String PREFS = "self_driving_privacy";
    private static final String KEY = "agreed";

    public void showDrivingPermissionDialog(final DrivingPermissionDialogCallback callback) {
        final Context context = ContextStore.getContext();
        // Without an Activity the method logs and returns with no callback at all; a null context
        // also fails the instanceof test.
        if (!(context instanceof Activity)) {
            MR2Log.e("PrivacyPermissionHelper", "no page to show the privacy dialog on");
            return;
        }
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY, false)) {
            callback.onConfirmBefore();
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(com.didi.nav.driving.sdkdriver.R.string.driver_selfdriving_privacy_message)
                .setPositiveButton(com.didi.nav.driving.sdkdriver.R.string.driver_selfdriving_privacy_agree, (d, w) -> {
                    // The flag is saved before onConfirm runs, so a later call reaches
                    // onConfirmBefore even if onConfirm throws.
                    prefs.edit().putBoolean(KEY, true).apply();
                    callback.onConfirm();
                })
                .setNegativeButton(com.didi.nav.driving.sdkdriver.R.string.driver_selfdriving_privacy_cancel, (d, w) -> callback.onCancel())
                .show();
    }
}
