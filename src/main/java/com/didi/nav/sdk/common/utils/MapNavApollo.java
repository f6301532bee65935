package com.didi.nav.sdk.common.utils;

import com.didichuxing.apollo.sdk.Apollo;

/** Remote switches of the navigation screens. */
public final class MapNavApollo {
    private MapNavApollo() {
    }

    /** Whether the settings windows open full screen over the navigation. */
    public static boolean getSettingWindowOption() {
        return Apollo.o("map_navi_setting_window_fullscreen").a();
    }
}
