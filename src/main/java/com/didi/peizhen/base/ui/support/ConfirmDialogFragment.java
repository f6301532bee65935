package com.didi.peizhen.base.ui.support;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.didi.peizhen.base.ui.BaseDialogFragment;

/**
 * A message with a confirm button and, when its text is set, a cancel button; both report to the
 * dialog callback with BUTTON_POSITIVE or BUTTON_NEGATIVE.
 */
public class ConfirmDialogFragment extends BaseDialogFragment {

    private CharSequence mMessage;
    private int mConfirmText;
    private int mCancelText;

    public void setMessage(CharSequence message) {
        mMessage = message;
    }

    public void setConfirmText(int resId) {
        mConfirmText = resId;
    }

    public void setCancelText(int resId) {
        mCancelText = resId;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mCallback != null) {
                    mCallback.onClick(dialog, which);
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setMessage(mMessage);
        builder.setPositiveButton(mConfirmText != 0 ? mConfirmText : android.R.string.ok, listener);
        if (mCancelText != 0) {
            builder.setNegativeButton(mCancelText, listener);
        }
        return builder.create();
    }
}
