package com.didi.map.core.point;

/**
 * A point on the screen with fractional coordinates.
 */
public class DoublePoint {
    public double x;
    public double y;

    public DoublePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
