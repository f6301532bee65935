package com.didi.nav.sdk.common.utils;

import com.didichuxing.apollo.sdk.Apollo;

/** Remote switches of the navigation screens. */
public final class MapNavApollo {
    private MapNavApollo() {
    }

    /** Whether the speed badge bounces its arrow when over the limit. */
    public static boolean isOverspeedAnimEnabled() {
        return Apollo.o("map_navi_overspeed_anim").a();
    }

    /** Whether the screen edge flashes while speeding. */
    public static boolean isSpeedMaskEnabled() {
        return Apollo.o("map_navi_speed_mask").a();
    }

    /** Whether the settings windows open full screen over the navigation. */
    public static boolean getSettingWindowOption() {
        return Apollo.o("map_navi_setting_window_fullscreen").a();
    }
}
