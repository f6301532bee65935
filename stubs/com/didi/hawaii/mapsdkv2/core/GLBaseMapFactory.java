// Stand-in for the map SDK's GL core: builds the base map of a GL map view.
package com.didi.hawaii.mapsdkv2.core;

public interface GLBaseMapFactory {
    GLBaseMapView createBaseMapView(GLViewManager glViewManager);
}
