/*
 * Holds at most one progress dialog for the app: each show first closes the previous one, and a
 * main-looper timer closes the new one after the given seconds unless closeLoadingDialog runs
 * earlier.
 */
package com.didi.map.sug.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

/** One loading dialog at a time; it closes itself after maxShowingTime seconds. */
public final class Dialoghelper {
    private static final Dialoghelper INSTANCE = new Dialoghelper();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ProgressDialog dialog;

    public static Dialoghelper getmInstance() {
        return INSTANCE;
    }

    public void showLoadingDialog(Activity activity, boolean cancelable, int buttonType, boolean isRequest, int maxShowingTime) {
        // Closing first also clears the earlier dialog's pending timer, so an old timeout cannot
        // close this new dialog early.
        closeLoadingDialog();
        if (activity.isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(activity);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        // Seconds become milliseconds as a long, e.g. 10 gives 10000; zero closes the dialog on
        // the next main-looper turn.
        handler.postDelayed(this::closeLoadingDialog, maxShowingTime * 1000L);
    }

    public void closeLoadingDialog() {
        handler.removeCallbacksAndMessages(null);
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // window already gone
            }
        }
        dialog = null;
    }
}
