/*
 * Holds the application context and a single public dialog reference, which dismiss closes and
 * then clears.
 */
package com.didi.drn.hummerx.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * Default CommonDialogService implementation.
 */
public class CommonDialogServiceImpl implements CommonDialogService {
    public final Context context;
    public AlertDialog dialog;

    public CommonDialogServiceImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void show(int type, int theme) {

    }

    @Override
    public void dismiss() {
        // Copies the field to a local before checking it. The dialog is dismissed and cleared only
        // when it is non-null and showing, so a dialog that is not showing stays referenced.
        Dialog current = dialog;
        if (current != null && current.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
