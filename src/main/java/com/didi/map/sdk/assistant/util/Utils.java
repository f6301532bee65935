package com.didi.map.sdk.assistant.util;

import android.content.res.Resources;

public final class Utils {
    private Utils() {
    }

    public static int dp2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** This is the driver app, not the passenger's. */
    public static boolean isPsnger() {
        return false;
    }
}
