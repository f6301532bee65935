/*
 * Keeps at most one AlertDialog per instance: each show call first dismisses the current one, then
 * builds and shows the new dialog and routes its buttons to the listener.
 */
package com.didi.map.sug.widget;

import android.app.AlertDialog;
import android.content.Context;

/** A confirm dialog (ok and cancel) or an info dialog (one button) for the sug screens. */
public class MyDialog {
    private final Context context;
    private AlertDialog dialog;

    public MyDialog(Context context) {
        this.context = context;
    }

    public void showDialog(String message, String ok, String cancel, boolean cancelable, DiDiDialog.IconType icon,
                           final DialogListener listener) {
        removeDialog();
        dialog = new AlertDialog.Builder(context).setMessage(message).setCancelable(cancelable)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton(ok, (d, w) -> listener.submit())
                .setNegativeButton(cancel, (d, w) -> listener.cancel())
                .show();
    }

    public void showInfoDialog(String title, String message, String button, DiDiDialog.IconType icon,
                               final DialogListener listener) {
        removeDialog();
        // The info dialog has only a submit button, so closing it another way calls neither
        // listener method.
        dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(button, (d, w) -> listener.submit())
                .show();
    }

    public void removeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The field is cleared even when nothing was showing, so the next show starts fresh.
        dialog = null;
    }
}
