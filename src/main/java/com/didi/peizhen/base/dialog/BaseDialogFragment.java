/*
 * Wraps the platform DialogFragment so that failures while showing and dismissing are logged
 * instead of thrown. On API O and later it also refuses to show once the FragmentManager has saved
 * its state. showDialogKeepExisting builds a transaction that can first remove an earlier dialog
 * registered under defaultTag, then shows this one under dialogTag, or under defaultTag when
 * dialogTag is empty. The lifecycle overrides give each dialog a title-less, transparent window
 * and optionally register it with the default EventBus between onCreate and onDestroy. The dismiss
 * listener runs before the framework's own dismiss handling.
 */
package com.didi.peizhen.base.dialog;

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
import android.view.ViewGroup;
import android.view.Window;

import com.didi.peizhen.base.APPConstants;
import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.utils.UIUtils;

import org.greenrobot.eventbus.EventBus;

public class BaseDialogFragment extends DialogFragment {
    public static final String defaultTag = "Dialog";
    public DialogInterface.OnDismissListener dismissListener;
    public DialogInterface.OnClickListener clickListener;
    public boolean canceledOnTouchOutside = false;
    /**
     * Subclasses return true to be registered with the default EventBus. onCreate and onDestroy
     * each ask again, so the answer must stay fixed for the fragment's lifetime or register and
     * unregister will not pair up.
     */
    public boolean isEventBusEnabled() {
        return false;
    }

    public String dialogTag;

    /**
     * @param canceledOnTouchOutside 点击空白处是否响应
     */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    /**
     * 设置Dialog的显示TAG，默认为defaultTag
     * @param tag  Tag
     */
    public void setDialogTag(String tag){
        this.dialogTag = tag;
        // The tag is read only when a show method runs, so a change made while the dialog is
        // visible waits for the next show.
        if(isVisible()) {
            CoreLog.warn2(defaultTag, "Dialog is showing, new dialogTag will not take effect.");
        }
    }

    /**
     * 弹窗宽度为屏幕的百分之九十
     */
    public void updateDialogWidth() {
        if (getDialog() != null) {
            // For example, a screen width of 1080 gives a window width of 972 pixels. Nothing
            // happens before onCreateDialog has created the dialog.
            int sWidth = UIUtils.getScreenWidth(getActivity());
            getDialog().getWindow().setLayout(sWidth * 90 / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }


    @Override
    @Deprecated
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            CoreLog.errorThrowable(defaultTag, "Exception occurs while dismiss dialog." , e);
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            CoreLog.errorThrowable(defaultTag, "Exception occurs while dismiss dialog." , e);
        }
    }

    public void setClickListener(DialogInterface.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void showDialog(FragmentManager fm) {
        showDialogKeepExisting(fm, false);
    }

    /**
     * 展示Dialog
     * @param fm FragmentManager
     * @param keepExisting 当默认Tag的Dialog已经存在, 是否保留原Dialog，不替换原Dialog
     *                     设为FALSE可以保证同类的Dialog只有一个显示
     *                     设为TRUE可以保证Dialog不被替换
     */
    public void showDialogKeepExisting(FragmentManager fm, boolean keepExisting) {
        CoreLog.info2(defaultTag, "Show dialog: " + this + ", Tag:" + dialogTag);
        if(dialogTag == null){
            CoreLog.warnThrowable(defaultTag, "Stacktrace", new Exception("Tag should not be null."));
        }
        // Below API O this guard is skipped, so a null fm reaches beginTransaction and ends up in
        // the catch below.
        if (APPConstants.sdkVersion >= Build.VERSION_CODES.O && (fm == null || fm.isStateSaved())) {
            CoreLog.error2(defaultTag, "State saved, show dialog failed.");
            return;
        }

        try {
            FragmentTransaction ft = fm.beginTransaction();
            // The lookup always uses defaultTag. Only a dialog shown without a custom tag is
            // replaced; one shown under another dialogTag stays in place.
            final Fragment prev = fm.findFragmentByTag(defaultTag);
            if (prev != null && !keepExisting) {
                ft.remove(prev);
            }
            if(TextUtils.isEmpty(dialogTag)) {
                // This show overload commits the transaction itself, including any removal queued
                // above.
                super.show(ft, defaultTag);
            } else {
                super.show(ft, dialogTag);
            }
        } catch (Exception e) {
            CoreLog.errorThrowable(defaultTag, "show fragment failed.", e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            // The transparent background leaves the inflated layout to supply its own shape and
            // colour.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The flag is read once, when the dialog is built. Calling setCanceledOnTouchOutside later
        // does not change a dialog that already exists.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    @Override
    public void onDestroy() {
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dismissListener != null) {
            try {
                // An exception from the listener is logged, so super.onDismiss below still runs.
                dismissListener.onDismiss(dialog);
            } catch (Exception e) {
                CoreLog.errorThrowable(defaultTag, "Dismiss error.", e);
            }
        }
        super.onDismiss(dialog);
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        try {
            if (APPConstants.sdkVersion >= Build.VERSION_CODES.O) {
                // Same state-loss guard as in showDialogKeepExisting, but without a null check on
                // fm. A null fm throws and is caught below.
                if(fm.isStateSaved()) {
                    CoreLog.error2(defaultTag, "State saved, show dialog failed.");
                    return;
                }
            }
            super.show(fm, tag);
        } catch (Exception e) {
            CoreLog.errorThrowable(defaultTag, "show fragment failed.", e);
        }
    }
}
