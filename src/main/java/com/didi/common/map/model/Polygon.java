/*
 * Map element for a polygon that holds its visibility, starting true, and the options it was
 * given. Both are plain stored values, with no drawing or checks.
 */
package com.didi.common.map.model;

import com.didi.common.map.internal.IMapElement;

/** A Polygon of the map facade. */
public class Polygon implements IMapElement {
    private boolean visible = true;
    private PolygonOptions options;

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }


    public void setOptions(PolygonOptions options) {
        this.options = options;
    }

    public PolygonOptions getOptions() {
        return options;
    }
}
