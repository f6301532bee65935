package com.didi.nav.sdk.common.utils;

/** Whether navigation's own toasts may show (full-screen self-drive switches them off). */
public final class ToastHelper {
    static boolean toastEnabled = true;

    private ToastHelper() {
    }

    public static void setToastEnabled(boolean enabled) {
        toastEnabled = enabled;
    }
}
