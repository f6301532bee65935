/*
 * Sends two timing events through Omega, each with a single "time" attribute holding the
 * milliseconds the caller measured.
 */
package com.didi.nav.driving.sdk.util;

import com.didichuxing.omega.sdk.Omega;

import java.util.Collections;

/** Timing events of the self-drive navigation page. */
public final class DrivingOmega {
    private DrivingOmega() {
    }

    public static void trackPageShowTime(long millis) {
        Omega.trackEvent("map_selfdriving_navi_show_time", Collections.singletonMap("time", millis));
    }

    public static void trackNaviReadyTime(long millis) {
        // The value is sent exactly as given.
        Omega.trackEvent("map_selfdriving_navi_ready_time", Collections.singletonMap("time", millis));
    }
}
