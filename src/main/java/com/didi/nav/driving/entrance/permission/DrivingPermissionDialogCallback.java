package com.didi.nav.driving.entrance.permission;

/** Outcome of the self-drive privacy dialog. */
public interface DrivingPermissionDialogCallback {
    /** The driver agreed earlier; no dialog was shown. */
    void onConfirmBefore();

    void onCancel();

    void onConfirm();
}
