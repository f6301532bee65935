// Stand-in for the map renderer SDK: a polygon on the map.
package com.didi.map.outer.model;

import java.util.ArrayList;
import java.util.List;

public class Polygon extends MapElement {
    private final List<LatLng> points;

    public Polygon(List<LatLng> points, Runnable onRemove) {
        super("polygon", onRemove);
        this.points = points == null ? new ArrayList<>() : new ArrayList<>(points);
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
