/*
 * Holds a tile overlay's visibility as a map element; it starts visible, and setVisible only
 * records the value.
 */
package com.didi.common.map.model;

import com.didi.common.map.internal.IMapElement;

/** A BitmapTileOverlay of the map facade. */
public class BitmapTileOverlay implements IMapElement {
    private boolean visible = true;

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

}
