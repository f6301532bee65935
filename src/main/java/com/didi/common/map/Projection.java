package com.didi.common.map;

/** Converts between screen points and map coordinates through the delegate. */
public class Projection {
    private final com.didi.common.map.internal.IProjectionDelegate delegate;

    public Projection(com.didi.common.map.internal.IProjectionDelegate delegate) {
        this.delegate = delegate;
    }

    public com.didi.common.map.model.LatLng fromScreenLocation(android.graphics.PointF point) {
        return delegate == null ? null : delegate.fromScreenLocation(point);
    }
}
