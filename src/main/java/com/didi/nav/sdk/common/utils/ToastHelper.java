package com.didi.nav.sdk.common.utils;

import android.content.Context;
import android.widget.Toast;

/** Toasts of the navigation screens; a host that shows its own messages turns them off. */
public final class ToastHelper {
    private static volatile boolean toastEnabled = true;

    private ToastHelper() {
    }

    public static void setToastEnabled(boolean enabled) {
        toastEnabled = enabled;
    }

    public static void showToast(Context context, int resId, int duration) {
        if (toastEnabled && context != null) {
            Toast.makeText(context, resId, duration).show();
        }
    }
}
