/*
 * Wraps one OneSdkFaceNotifyDialog made for the activity and shows preset messages from string
 * resources with one or two buttons. Settings are chained before a show call. The business param
 * decides whether error codes are reported, and the camera-missing flag strips the listener from
 * some retry buttons. Methods that take a code report it before showing their message, while the
 * others only show.
 */
package com.didi.safety.onesdk.business;

import android.app.Activity;
import android.app.Dialog;

import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.ui.OneSdkFaceNotifyDialog;
import com.didi.safety.onesdk.ui.OneSdkFaceNotifyDialog.CustomClickListener;

/**
 * The dialogs of a collection page: errors with retry (their codes reported with the page's bury
 * point), exit confirmation, choices and notices.
 */
public class OneSdkDialog {
    private final Activity activity;
    /**
     * This one dialog instance is reused by every show call on this helper.
     */
    private final OneSdkFaceNotifyDialog dialog;
    /**
     * Null until setBusinessParam is called; while it is null, report does nothing.
     */
    private BuryPoint.BusinessParam businessParam;
    private boolean cameraMissing;

    public OneSdkDialog(Activity activity) {
        this.activity = activity;
        this.dialog = new OneSdkFaceNotifyDialog(activity);
    }

    public OneSdkDialog setBusinessParam(BuryPoint.BusinessParam businessParam) {
        this.businessParam = businessParam;
        return this;
    }

    public OneSdkDialog setThemeColor(int color) {
        dialog.setThemeColor(color);
        return this;
    }

    /** Without a camera there is nothing to retry: the retry buttons then only close the dialog. */
    public OneSdkDialog setCameraMissing(boolean missing) {
        cameraMissing = missing;
        return this;
    }

    public OneSdkDialog setOnShow(Runnable onShow) {
        dialog.setOnShow(onShow);
        return this;
    }

    public OneSdkDialog setOnDismiss(Runnable onDismiss) {
        dialog.setOnDismiss(onDismiss);
        return this;
    }

    private String text(int resId) {
        return activity.getString(resId);
    }

    /** An error code shown to the user is reported once with the page's business values. */
    private void report(int code) {
        if (businessParam != null) {
            // A new BuryPoint is built for each report from the stored business param.
            new BuryPoint(businessParam).reportErrorCode(code);
        }
    }

    private CustomClickListener retry(CustomClickListener listener) {
        // Applied in showRecordError, showCaptureError, showRetryDialog, showNetworkErrorDialog
        // and showErrorDialog; the other dialogs pass their listeners as given.
        return cameraMissing ? null : listener;
    }

    /**
     * Every preset ends here or in dialog.show with the same argument order: title, message,
     * positive text and listener, then negative text and listener. Single-button dialogs pass null
     * for the negative pair.
     */
    public Dialog showDialog(String title, CharSequence message, String positiveText, CustomClickListener positive,
                             String negativeText, CustomClickListener negative) {
        return dialog.show(title, message, positiveText, positive, negativeText, negative);
    }

    public Dialog showRecordError(CustomClickListener listener) {
        return showDialog(null, text(R.string.safety_onesdk_record_error), text(R.string.safety_onesdk_retry), retry(listener), null, null);
    }

    public Dialog showCaptureError(CustomClickListener listener) {
        return showDialog(null, text(R.string.safety_onesdk_capture_error), text(R.string.safety_onesdk_retry), retry(listener), null, null);
    }

    /** Continue (positive) or leave (negative) the collection. */
    public Dialog showExitDialog(CustomClickListener stay, CustomClickListener leave) {
        return showDialog(null, text(R.string.safety_onesdk_exit_title), text(R.string.safety_onesdk_continue), stay,
                text(R.string.safety_onesdk_df_exit), leave);
    }

    /**
     * The listener order is negative then positive, the reverse of showExitDialog; positive is
     * labelled confirm and negative cancel.
     */
    public Dialog showConfirmDialog(CustomClickListener negative, CustomClickListener positive) {
        return showDialog(null, text(R.string.safety_onesdk_exit_title), text(R.string.safety_onesdk_confirm), positive,
                text(R.string.safety_onesdk_cancel), negative);
    }

    public Dialog showRetryDialog(CustomClickListener listener) {
        return showDialog(null, text(R.string.safety_service_error), text(R.string.safety_onesdk_retry), retry(listener), null, null);
    }

    public Dialog showNetworkErrorDialog(CustomClickListener listener) {
        return showDialog(null, text(R.string.safety_onesdk_net_exception), text(R.string.safety_onesdk_retry), retry(listener), null, null);
    }

    public Dialog showErrorDialog(int code, String message, CustomClickListener listener) {
        // The code is reported before the caller's message is shown with a retry button.
        report(code);
        return dialog.show(null, message, text(R.string.safety_onesdk_retry), retry(listener), null, null);
    }

    /** Go on (positive) or start the detection again (negative). */
    public Dialog showChoiceDialog(int code, String message, CustomClickListener resume, CustomClickListener restart) {
        // The code is reported first; the positive button reuses the retry label, and the negative
        // button is labelled restart.
        report(code);
        return dialog.show(null, message, text(R.string.safety_onesdk_retry), resume, text(R.string.safety_onesdk_restart), restart);
    }

    public Dialog showExitDialog(int code, String message, CustomClickListener exit) {
        // The code is reported, then only an exit button is offered.
        report(code);
        return dialog.show(null, message, text(R.string.safety_onesdk_df_exit), exit, null, null);
    }

    /**
     * Nothing is reported here; the positive button offers one more try and the negative button
     * exits.
     */
    public Dialog showFppErrorDialog(String message, CustomClickListener retry, CustomClickListener exit) {
        return showDialog(null, message, text(R.string.safety_onesdk_df_try_onemore_time), retry,
                text(R.string.safety_onesdk_df_exit), exit);
    }

    public Dialog showFppTimeoutDialog(CustomClickListener exit) {
        // Its single acknowledge button runs the exit listener.
        return showDialog(null, text(R.string.safety_onesdk_fpp_timeout), text(R.string.safety_onesdk_iknow), exit, null, null);
    }

    public Dialog showNotifyDialog(CharSequence message, String positiveText, String negativeText,
                                   CustomClickListener positive, CustomClickListener negative) {
        return showDialog(null, message, positiveText, positive, negativeText, negative);
    }
}
