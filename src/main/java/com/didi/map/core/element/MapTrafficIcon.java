package com.didi.map.core.element;

import com.didi.map.outer.model.LatLng;

/**
 * A traffic event icon on the route (jam, accident, closure...): its event id, kind and position.
 */
public class MapTrafficIcon {
    private final long id;
    private final int type;
    private final LatLng position;

    public MapTrafficIcon(long id, int type, LatLng position) {
        this.id = id;
        this.type = type;
        this.position = position;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public LatLng getPosition() {
        return position;
    }
}
