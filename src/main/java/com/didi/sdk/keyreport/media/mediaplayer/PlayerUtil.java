package com.didi.sdk.keyreport.media.mediaplayer;

import java.util.Locale;

public final class PlayerUtil {
    private PlayerUtil() {
    }

    /** mm:ss, or h:mm:ss from one hour on; negative times count as 0. */
    public static String formatTime(long millis) {
        long total = Math.max(0, millis) / 1000;
        long h = total / 3600, m = total / 60 % 60, s = total % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
