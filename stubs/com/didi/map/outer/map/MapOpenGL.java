// Stand-in for the map renderer SDK: the view that renders the map with OpenGL inside a MapView.
package com.didi.map.outer.map;

public interface MapOpenGL {
    void setOnMapReadyCallback(OnMapReadyCallback callback);

    void onDestroy();
}
