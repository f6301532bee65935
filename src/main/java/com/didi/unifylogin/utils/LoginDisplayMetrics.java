package com.didi.unifylogin.utils;

import android.content.Context;

/**
 * Screen sizes for laying out the login pages.
 */
public class LoginDisplayMetrics {

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** The screen width less the given margin (pixels). */
    public static int getAdaptWidth(Context context, int margin) {
        return context.getResources().getDisplayMetrics().widthPixels - margin;
    }
}
