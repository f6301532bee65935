package com.didi.hawiinav.core.engine;

import com.didi.map.outer.model.LatLng;

/**
 * The result of matching a position onto a route: the raw fix and the point on the route it is
 * attached to, with the route segment index and the offset along that segment.
 */
public class NavAttachedPoint {
    public LatLng location;
    public boolean attached;
    public LatLng attachedLocation;
    public int segmentIndex = -1;
    public double shapeOffset;
    public float direction;
    public float accuracy;
    public float speed;
    public float heading;
    public long timestamp;

    // ---- members added for nav-engine callers ----
    public Object c;
    public int d;
}
