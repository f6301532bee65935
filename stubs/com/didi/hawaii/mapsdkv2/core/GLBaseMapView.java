// Stand-in for the map/navigation SDK class GLBaseMapView (com.didi.hawaii.mapsdkv2.core): the members its callers use; values set are kept and read back, other calls answer the SDK default.
package com.didi.hawaii.mapsdkv2.core;

import com.didi.hawiinav.outer.navigation.Option;
import com.didi.map.outer.model.LatLng;

public class GLBaseMapView {

    public float K0() {
        return 0f;
    }

    public LatLng p0() {
        return null;
    }

    public void stopAnimation() {
    }

    public static class Option {

    }
}
