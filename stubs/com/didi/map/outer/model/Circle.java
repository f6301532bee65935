// Stand-in for the map renderer SDK: a circle on the map.
package com.didi.map.outer.model;

public class Circle extends MapElement {
    private final CircleOptions options;

    public Circle(CircleOptions options, Runnable onRemove) {
        super("circle", onRemove);
        this.options = options;
    }

    public CircleOptions getOptions() {
        return options;
    }

    /** The bounds of the circle (radius in metres). */
    public LatLngBounds getLatLngBounds() {
        LatLng c = options.getCenter();
        double dLat = options.getRadius() / 111320d;
        double dLng = options.getRadius() / (111320d * Math.max(0.01, Math.cos(Math.toRadians(c.latitude))));
        return new LatLngBounds(new LatLng(c.latitude - dLat, c.longitude - dLng),
                new LatLng(c.latitude + dLat, c.longitude + dLng));
    }
}
