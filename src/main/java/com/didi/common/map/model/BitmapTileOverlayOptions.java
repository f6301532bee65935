/*
 * Chainable holder for a tile overlay's provider: the setter returns this, and the provider is
 * kept as any Object.
 */
package com.didi.common.map.model;

/** A BitmapTileOverlayOptions of the map facade. */
public class BitmapTileOverlayOptions {
    private Object tileProvider;

    public BitmapTileOverlayOptions tileProvider(Object tileProvider) {
        this.tileProvider = tileProvider;
        return this;
    }

    public Object getTileProvider() {
        return tileProvider;
    }
}
