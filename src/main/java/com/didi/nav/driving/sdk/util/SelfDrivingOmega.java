/*
 * Reports the privacy dialog through Omega: its showing with no attributes, and its button taps
 * with the button code under "button".
 */
package com.didi.nav.driving.sdk.util;

import com.didichuxing.omega.sdk.Omega;

import java.util.Collections;

/** Privacy dialog events of self-drive navigation. */
public final class SelfDrivingOmega {
    private SelfDrivingOmega() {
    }

    public static void trackPrivacyShow() {
        Omega.trackEvent("map_selfdriving_privacy_sw");
    }

    /** 0 agreed, 1 cancelled. */
    public static void trackPrivacyClick(int button) {
        Omega.trackEvent("map_selfdriving_privacy_ck", Collections.singletonMap("button", button));
    }
}
