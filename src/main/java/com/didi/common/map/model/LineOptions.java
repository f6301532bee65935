/*
 * Chainable holder of a line's points; the list is stored by reference, so later changes to it
 * show through.
 */
package com.didi.common.map.model;

import java.util.List;

/** A LineOptions of the map facade. */
public class LineOptions {
    private List<LatLng> points;

    public LineOptions setPoints(List<LatLng> points) {
        this.points = points;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
