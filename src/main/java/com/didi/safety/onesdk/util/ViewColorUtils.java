package com.didi.safety.onesdk.util;

import android.graphics.Color;
import android.text.TextUtils;

public final class ViewColorUtils {
    private ViewColorUtils() {
    }

    /** The colour of "#RRGGBB"/"#AARRGGBB" text, or the fallback when it is empty or not a colour. */
    public static int parseColor(String color, int fallback) {
        if (TextUtils.isEmpty(color)) {
            return fallback;
        }
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
