// Stand-in for the maker's common SDK utilities: the app's toasts.
package com.didi.sdk.util;

import android.content.Context;
import android.widget.Toast;

/** Short and long toasts of the app; all of them can be turned off. */
public final class ToastHelper {
    private static boolean toastEnabled = true;

    private ToastHelper() {
    }

    public static void setToastEnabled(boolean enabled) {
        toastEnabled = enabled;
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        if (toastEnabled && context != null && text != null) {
            Toast.makeText(context, text, duration).show();
        }
    }

    public static void showToast(Context context, int resId, int duration) {
        if (context != null) {
            showToast(context, context.getString(resId), duration);
        }
    }

    public static void showShortInfo(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShortInfo(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showLongInfo(Context context, String text) {
        showToast(context, text, Toast.LENGTH_LONG);
    }

    public static void showLongCompleted(Context context, String text) {
        showToast(context, text, Toast.LENGTH_LONG);
    }
}
