// Stand-in for the map/navigation SDK class MapUtil (com.didi.map.alpha.adapt): the members its callers use (LatLng conversions; no user agent is known).
package com.didi.map.alpha.adapt;

import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import java.util.ArrayList;
import java.util.List;

public class MapUtil {

    /** The point in micro-degrees (E6), or null for none. */
    public static GeoPoint getGeoPointFromLatLng(LatLng latLng) {
        return latLng == null ? null
                : new GeoPoint((int) Math.round(latLng.latitude * 1e6), (int) Math.round(latLng.longitude * 1e6));
    }

    /** A copy of the points (empty for none). */
    public static List<LatLng> getLatLngsFromLatLngs(List<LatLng> latLngs) {
        return latLngs == null ? new ArrayList<>() : new ArrayList<>(latLngs);
    }

    public static Object getUserAgent() {
        return null;
    }
}
