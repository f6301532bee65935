package com.didi.common.tools;

import android.content.Context;

import com.didichuxing.apollo.sdk.Apollo;

/** Remote switches of the map facade. */
public final class MapApolloTools {
    private MapApolloTools() {
    }

    /** Whether a Google map computes the zoom of a span around its own center. */
    public static boolean isGoogleZoomCenterEnabled(Context context) {
        return Apollo.getToggle("map_google_zoom_center").allow();
    }
}
