/*
 * Builds and shows a non-cancelable AlertDialog on the wrapped activity, with a button only for
 * each non-empty label. The chained setters store the theme colour and the show and dismiss
 * callbacks in fields. The dialog's listeners read those fields when they fire, not when show is
 * called. show returns null without showing anything when the activity is missing or finishing, so
 * callers must check the result.
 */
package com.didi.safety.onesdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Button;

/**
 * The notice dialog of the collection pages: an optional title, a message and one or two buttons
 * (the positive one in the theme colour); a tap closes it and then calls the button's listener.
 */
public class OneSdkFaceNotifyDialog {
    public interface CustomClickListener {
        void onClick();
    }

    private final Activity activity;
    /**
     * Black unless setThemeColor is called; it only recolours the positive button.
     */
    private int themeColor = Color.BLACK;
    private Runnable onShow;
    private Runnable onDismiss;

    public OneSdkFaceNotifyDialog(Activity activity) {
        this.activity = activity;
    }

    public OneSdkFaceNotifyDialog setThemeColor(int color) {
        themeColor = color;
        return this;
    }

    public OneSdkFaceNotifyDialog setOnShow(Runnable onShow) {
        this.onShow = onShow;
        return this;
    }

    public OneSdkFaceNotifyDialog setOnDismiss(Runnable onDismiss) {
        this.onDismiss = onDismiss;
        return this;
    }

    public Dialog show(String title, CharSequence message, String positiveText, final CustomClickListener positive,
                       String negativeText, final CustomClickListener negative) {
        // Showing a dialog on a finishing activity can fail with a window error, so this case
        // gives null instead.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        // Not cancelable, so back and outside taps do not close it. If both button labels are
        // empty, nothing on the dialog itself can close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message).setCancelable(false);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            // A null listener still gets a button; the tap then just closes the dialog.
            builder.setPositiveButton(positiveText, (dialog, which) -> {
                if (positive != null) {
                    positive.onClick();
                }
            });
        }
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, (dialog, which) -> {
                if (negative != null) {
                    negative.onClick();
                }
            });
        }
        AlertDialog dialog = builder.create();
        // getButton returns the button only after the dialog has been created and shown, so the
        // colour is applied in the show listener.
        dialog.setOnShowListener(d -> {
            Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            if (button != null) {
                button.setTextColor(themeColor);
            }
            if (onShow != null) {
                onShow.run();
            }
        });
        // Runs for every close, whether it comes from a button tap or from a dismiss call
        // elsewhere.
        dialog.setOnDismissListener(d -> {
            if (onDismiss != null) {
                onDismiss.run();
            }
        });
        dialog.show();
        return dialog;
    }
}
