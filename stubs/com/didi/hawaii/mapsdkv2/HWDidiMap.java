// Stand-in for the map/navigation SDK class HWDidiMap (com.didi.hawaii.mapsdkv2): the members its callers use; values set are kept and read back, other calls answer the SDK default.
package com.didi.hawaii.mapsdkv2;

import com.didi.map.outer.map.MapView;

public class HWDidiMap {

    public HWDidiMap(HWTextureMapViewInner p0, MapView p1) {
    }

    public HWDidiMap() {
    }

    public void onDestroy() {
    }

    public static class HWTextureMapViewInner {

    }
}
