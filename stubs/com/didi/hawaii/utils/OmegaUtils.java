// Stand-in for the map SDK's event reporting (com.didi.hawaii.utils.OmegaUtils): each report becomes
// an Omega event.
package com.didi.hawaii.utils;

import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

public final class OmegaUtils {
    private OmegaUtils() {
    }

    public static void reportTextureView() {
        Omega.trackEvent(Omega.newEvent("hawaii_map_texture_view"));
    }

    public static void trackMapException(String message) {
        Event event = Omega.newEvent("hawaii_map_exception");
        event.putAttr("msg", message);
        Omega.trackEvent(event);
    }
}
