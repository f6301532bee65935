// Stand-in for the UI component kit: shows and dismisses a loading dialog under a tag.
package com.didichuxing.uicomponent;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.os.Bundle;

public class UIUtils {

    public static class LoadingDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setIndeterminate(true);
            return dialog;
        }
    }

    /** Dismisses the loading dialog shown under the tag. */
    public static void a(Activity activity, String tag) {
        Fragment fragment = activity.getFragmentManager().findFragmentByTag(tag);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    /** Shows a loading dialog under the tag. */
    public static void g(FragmentManager manager, String tag, boolean cancelable) {
        if (manager.findFragmentByTag(tag) != null) {
            return;
        }
        LoadingDialogFragment dialog = new LoadingDialogFragment();
        dialog.setCancelable(cancelable);
        dialog.show(manager, tag);
    }
}
