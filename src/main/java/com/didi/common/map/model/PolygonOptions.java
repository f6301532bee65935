/*
 * Chainable holder of a polygon's points; the list is stored by reference, so later changes to it
 * show through.
 */
package com.didi.common.map.model;

import java.util.List;

/** A PolygonOptions of the map facade. */
public class PolygonOptions {
    private List<LatLng> points;

    public PolygonOptions setPoints(List<LatLng> points) {
        this.points = points;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
