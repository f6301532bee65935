// Stand-in for the map SDK's map over a GL map view (HWDidiMap): the navigation map stand-in, made once
// the view's base map exists, with the options the view started with.
package com.didi.hawaii.mapsdkv2;

import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.map.MapView;

public class HWDidiMap extends DidiMapExt {

    HWDidiMap(HWTextureMapViewInner view, MapView mapView) {
        super(mapView, view.getMapOptions());
    }
}
