// Stand-in for the map renderer SDK: anything drawn on the map.
package com.didi.map.outer.model;

public interface IMapElement {
    String getId();

    void remove();

    boolean isVisible();

    void setVisible(boolean visible);
}
