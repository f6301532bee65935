/*
 * Sets the status bar colour of a window, and does nothing when the window is null.
 */
package com.didi.safety.onesdk.util;

import android.view.Window;
import android.view.WindowManager;

public final class OneStatusBarUtil {
    private OneStatusBarUtil() {
    }

    public static void setStatusBarColor(Window window, int color) {
        if (window != null) {
            // setStatusBarColor only shows while the window draws the system bar backgrounds, so
            // the flag is added first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
