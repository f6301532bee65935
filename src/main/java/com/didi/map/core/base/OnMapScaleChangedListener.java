/*
 * Notified of map scale changes, each typed as a scale change or a scale-level change.
 */
package com.didi.map.core.base;

public interface OnMapScaleChangedListener {

    void onScaleChanged(OnMapScaleChangedListener.ScaleChangedType type);

    public enum ScaleChangedType {
        SCALE_CHANGED, SCALE_LEVEL_CHANGED;

    }
}
