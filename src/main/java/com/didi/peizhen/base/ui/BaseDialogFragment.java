/*
 * Base for dialogs built on the platform DialogFragment. It draws a title-less dialog on a
 * transparent window, can swallow the back key, and logs failures from show and dismiss instead of
 * throwing them. Subclasses can opt in to EventBus registration between onCreate and onDestroy.
 * The touch-outside and tag setters store values that onCreateDialog or show read later, so they
 * must be called before showing; back shielding is read on each key event.
 */
package com.didi.peizhen.base.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;

import com.didi.peizhen.base.APPConstants;
import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.utils.UIUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 基础弹窗父类
 *
 */
public class BaseDialogFragment extends DialogFragment {

    public static final String TAG = "Dialog";
    /**
     * Read on each key event, so it can be toggled while the dialog is showing.
     */
    private boolean mShouldShieldKeycodeBack = false;
    protected DialogInterface.OnClickListener mCallback;
    protected DialogInterface.OnDismissListener mDismissListener;
    /**
     * Copied to the dialog only in onCreateDialog; changing it afterwards does not affect a dialog
     * already created.
     */
    private boolean mCanceledOnTouchOutside;
    protected String dialogTag;//定义弹窗名字，后期可以用它作为tag

    @Override
    @Deprecated
    public void dismiss() {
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses that return true need EventBus subscriber methods; this registration is
        // undone in onDestroy.
        if (isRegisterEventBus()){
            EventBus.getDefault().register(this);
        }
    }

    public boolean isRegisterEventBus(){
        return false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before content is added, so it is set right after the
        // dialog is created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the key, so with shielding on, the back key neither
                // cancels nor dismisses the dialog. Every other key passes through.
                return mShouldShieldKeycodeBack && (keyCode == KeyEvent.KEYCODE_BACK);
            }
        });
        return dialog;
    }

    @Override
    public void onDestroy() {
        if (isRegisterEventBus()){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (null != mDismissListener) {
            // A throwing listener is only logged, so super.onDismiss still runs.
            try {
                mDismissListener.onDismiss(dialog);
            } catch (Exception e) {
                CoreLog.errorThrowable(TAG, "Dismiss error.", e);
            }
        }
        super.onDismiss(dialog);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        mCanceledOnTouchOutside = cancel;
    }

    public void setDialogTag(String tag) {
        this.dialogTag = tag;
        // The tag is read only when show runs, so a dialog already on screen keeps its old tag.
        if (isVisible()) {
            CoreLog.warn2(TAG, "Dialog is showing, new dialogTag will not take effect.");
        }
    }

    public void setMinWidth() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        // Multiplying before dividing keeps integer precision: a 1080 px screen gives 972 px.
        int widthPx = UIUtils.getScreenWidth(getActivity()) * 9 / 10;
        dialog.getWindow().setLayout(widthPx, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnDialogCallback(DialogInterface.OnClickListener callback) {
        mCallback = callback;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mDismissListener = listener;
    }

    public void setScreenWidth() {
        if (getDialog() == null) {
            return;
        }
        int screenWidth = UIUtils.getScreenWidth(getActivity());
        getDialog().getWindow().setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setShouldShieldKeycodeBack(boolean shield) {
        mShouldShieldKeycodeBack = shield;
    }

    public void show(FragmentManager fragmentManager) {
        // Passes false, so an existing dialog under the default "Dialog" tag is replaced.
        show(fragmentManager, false);
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            // isStateSaved exists from API 26. Showing after state is saved would throw, so the
            // show is skipped and logged.
            if (APPConstants.sdkVersion >= Build.VERSION_CODES.O && fragmentManager.isStateSaved()) {
                CoreLog.error2(TAG, "State saved, show dialog failed.");
                return;
            }
            super.show(fragmentManager, tag);
        } catch (Exception e) {
            CoreLog.errorThrowable(TAG, "show fragment failed.", e);
        }
    }

    public void show(FragmentManager fragmentManager, boolean needHistoryDialog) {
        CoreLog.info2(TAG, "Show dialog: " + this + ", Tag:" + dialogTag);
        if (dialogTag == null) {
            CoreLog.warnThrowable(TAG, "Stacktrace", new Exception("Tag should not be null."));
        }
        // A null manager is rejected here only on API 26 and later; below that it fails inside the
        // try and is logged.
        if (APPConstants.sdkVersion >= Build.VERSION_CODES.O && (fragmentManager == null || fragmentManager.isStateSaved())) {
            CoreLog.error2(TAG, "State saved, show dialog failed.");
            return;
        }
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Only the default "Dialog" tag is looked up, so a previous dialog shown under a
            // custom dialogTag is not removed.
            Fragment fragment = fragmentManager.findFragmentByTag(TAG);
            if (fragment != null && !needHistoryDialog) {
                transaction.remove(fragment);
            }
            // A null or empty dialogTag falls back to "Dialog", the same default that
            // BaseFragment.getShowingDialog searches.
            if (TextUtils.isEmpty(dialogTag)) {
                super.show(transaction, TAG);
            } else {
                // 业务方指定弹窗TAG
                super.show(transaction, dialogTag);
            }
        } catch (Exception e) {
            CoreLog.errorThrowable(TAG, "show fragment failed.", e);
        }
    }

}
