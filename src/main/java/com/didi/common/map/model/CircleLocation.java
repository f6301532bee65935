/*
 * Map element for a circle location that holds its visibility, starting true, and the options it
 * was given. Both are plain stored values, with no drawing or checks.
 */
package com.didi.common.map.model;

import com.didi.common.map.internal.IMapElement;

/** A CircleLocation of the map facade. */
public class CircleLocation implements IMapElement {
    private boolean visible = true;
    private CircleOptions options;

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }


    public void setOptions(CircleOptions options) {
        this.options = options;
    }

    public CircleOptions getOptions() {
        return options;
    }
}
