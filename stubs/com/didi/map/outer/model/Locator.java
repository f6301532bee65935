// Stand-in for the map renderer SDK: the map's own-position indicator.
package com.didi.map.outer.model;

public class Locator {
    private LatLng position;
    private float angle;

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }
}
