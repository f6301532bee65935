package com.didi.map.sdk.fullscreen;

import android.content.Context;

/** The status bar of full-screen map pages. */
public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    /** The status bar's height in px (the system dimension), 0 when there is none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
