// Stand-in for the map renderer SDK: a change of the camera, applied to the current position.
package com.didi.map.outer.map;

import com.didi.map.outer.model.CameraPosition;

public abstract class CameraUpdate {
    /** The position after this update, given the current one and the view's size. */
    public abstract CameraPosition apply(CameraPosition current, int width, int height);
}
