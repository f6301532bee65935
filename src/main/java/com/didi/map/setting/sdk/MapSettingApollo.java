/*
 * Reads two named Apollo switches as booleans; nothing is cached, so each call asks Apollo again.
 */
package com.didi.map.setting.sdk;

import com.didichuxing.apollo.sdk.Apollo;

public final class MapSettingApollo {
    private MapSettingApollo() {
    }

    public static boolean getLandscapeApollo() {
        return Apollo.o("map_setting_landscape").a();
    }

    public static boolean getAllowMjoApollo() {
        return Apollo.o("map_setting_allow_mjo_navi").a();
    }
}
