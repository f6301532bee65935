package com.didi.nav.driving.sdk.util;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/** Remote switches of self-drive navigation. */
public final class ApolloControl {
    private ApolloControl() {
    }

    /** The business type self-drive requests carry (toggle param "biz_type", 0 without it). */
    public static int getBizType() {
        IToggle toggle = Apollo.o("map_self_driving_config");
        return toggle.a() ? toggle.c().k("biz_type", 0) : 0;
    }

    /** Whether heat-map navigation goes through the new self-drive entrance. */
    public static boolean isNewSelfNaviEnabled() {
        return Apollo.o("map_self_driving_new_navi").a();
    }
}
