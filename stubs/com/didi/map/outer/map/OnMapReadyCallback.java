// Stand-in for the map renderer SDK: told when the map can be used.
package com.didi.map.outer.map;

public interface OnMapReadyCallback {
    void onMapReady(DidiMap map);
}
