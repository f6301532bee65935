// Stand-in for the map/navigation SDK class MapUtil (com.didi.map.alpha.adapt): the members its callers use; values set are kept and read back, other calls answer the SDK default.
package com.didi.map.alpha.adapt;

import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import java.util.ArrayList;
import java.util.List;

public class MapUtil {

    public static GeoPoint getGeoPointFromLatLng(Object p0) {
        return null;
    }

    public static List<LatLng> getLatLngsFromLatLngs(Object p0) {
        return new ArrayList<>();
    }

    public static Object getUserAgent() {
        return null;
    }
}
