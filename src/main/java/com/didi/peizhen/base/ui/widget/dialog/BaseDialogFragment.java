/*
 * Base for the app's dialogs, adding guarded show and dismiss, optional EventBus registration and
 * a title-less window with a transparent background. Callers set the cancel flag, tag and
 * listeners before showing, because onCreateDialog and showDialogReplacing read them at that
 * point. On API O and above, show calls are skipped when the manager has already saved its state,
 * and exceptions from show and dismiss are logged instead of thrown.
 */
package com.didi.peizhen.base.ui.widget.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;

import com.didi.peizhen.base.APPConstants;
import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.utils.UIUtils;

import org.greenrobot.eventbus.EventBus;

public class BaseDialogFragment extends DialogFragment {

    public static final String TAG = "Dialog";
    /**
     * Read only in onCreateDialog, so setCancelable2 must be called before the dialog is created.
     */
    public boolean cancelable;
    public String dialogTag;
    public DialogInterface.OnClickListener onClickListener;
    public DialogInterface.OnDismissListener onDismissListener;

    /**
     * Subclasses return true to be registered with the default EventBus from onCreate until
     * onDestroy.
     */
    public boolean needsEventBus() {
        return false;
    }

    public void setCancelable2(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setDialogTag(String dialogTag) {
        this.dialogTag = dialogTag;
        // The tag is used only when the dialog is shown, so a change while it is visible waits for
        // the next show.
        if (isVisible()) {
            CoreLog.warn2(TAG, "Dialog is showing, new dialogTag will not take effect.");
        }
    }

    public void adjustDialogWidth() {
        if (getDialog() != null) {
            int screenWidth = UIUtils.getScreenWidth(getActivity());
            // Integer math: a 1080 px wide screen gives 1080 * 90 / 100 = 972 px.
            int dialogWidth = screenWidth * 90 / 100;
            getDialog().getWindow().setLayout(dialogWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Deprecated
    @Override
    public void dismiss() {
        // Failures during dismissal are logged rather than thrown.
        try {
            super.dismiss();
        } catch (Exception e) {
            CoreLog.errorThrowable(TAG, "Exception occurs while dismiss dialog.", e);
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            CoreLog.errorThrowable(TAG, "Exception occurs while dismiss dialog.", e);
        }
    }

    public void setOnClickListener(DialogInterface.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void showDialog(FragmentManager fragmentManager) {
        showDialogReplacing(fragmentManager, true);
    }

    public void showDialogReplacing(FragmentManager fragManager, boolean replaceExisting) {
        CoreLog.info2(TAG, "Show dialog: " + this + ", Tag:" + dialogTag);
        if (dialogTag == null) {
            CoreLog.warnThrowable(TAG, "Stacktrace", new Exception("Tag should not be null."));
        }

        // isStateSaved exists only from API O; on older versions a null manager fails inside the
        // try below and is logged.
        if (APPConstants.sdkVersion >= Build.VERSION_CODES.O) {
            if (fragManager == null || fragManager.isStateSaved()) {
                CoreLog.error2(TAG, "State saved, show dialog failed.");
                return;
            }
        }

        try {
            FragmentTransaction transaction = fragManager.beginTransaction();
            // Looks up the shared TAG only, so a dialog shown under its own dialogTag is not
            // removed; replaceExisting false keeps the earlier one
            Fragment prev = fragManager.findFragmentByTag(TAG);
            if (prev != null && replaceExisting) {
                transaction.remove(prev);
            }
            if (TextUtils.isEmpty(dialogTag)) {
                super.show(transaction, TAG);
            } else {
                super.show(transaction, dialogTag);
            }
        } catch (Exception e) {
            CoreLog.errorThrowable(TAG, "show fragment failed.", e);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (needsEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Must be requested before the dialog's content is set, which the framework does after
        // onCreateDialog returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            // A transparent window background so only the content layout draws.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        dialog.setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);
        return dialog;
    }

    @Override
    public void onDestroy() {
        if (needsEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener's exception is caught so super.onDismiss still runs and the fragment is
        // removed.
        if (onDismissListener != null) {
            try {
                onDismissListener.onDismiss(dialog);
            } catch (Exception e) {
                CoreLog.errorThrowable(TAG, "Dismiss error.", e);
            }
        }
        super.onDismiss(dialog);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Same saved-state guard as showDialogReplacing, for callers that use the framework's
            // show method directly.
            if (APPConstants.sdkVersion >= Build.VERSION_CODES.O) {
                if (manager.isStateSaved()) {
                    CoreLog.error2(TAG, "State saved, show dialog failed.");
                    return;
                }
            }
            super.show(manager, tag);
        } catch (Exception e) {
            CoreLog.errorThrowable(TAG, "show fragment failed.", e);
        }
    }
}
