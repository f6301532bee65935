// Stand-in for the navigation SDK's event reporting (com.didi.hawiinav.common.utils.OmegaUtils): each
// report becomes an Omega event with the values as attributes.
package com.didi.hawiinav.common.utils;

import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

public final class OmegaUtils {
    private OmegaUtils() {
    }

    /** The location SDK refused to start navigation locating; ret is its error code. */
    public static void f0(int ret) {
        Event event = Omega.newEvent("hawaii_navi_locate_start_fail");
        event.putAttr("ret", ret);
        Omega.trackEvent(event);
    }
}
