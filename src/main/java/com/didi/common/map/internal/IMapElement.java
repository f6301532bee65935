package com.didi.common.map.internal;

/** An element drawn on the map. */
public interface IMapElement {
    void setVisible(boolean p0);
}
