/*
 * Wraps a DiDi map marker together with its options and map. It hands the marker back so Converter
 * can reach the vendor element behind a common Marker.
 */
package com.didi.common.map.adapter.didiadapter;

import com.didi.common.map.internal.IMarkerDelegate;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;

/** A common Marker's work done by a marker of the DiDi map. */
public class MarkerDelegate implements IMarkerDelegate {
    private final Marker marker;
    private final MarkerOptions options;
    private final DidiMap map;

    public MarkerDelegate(Marker marker, MarkerOptions options, DidiMap map) {
        this.marker = marker;
        this.options = options;
        this.map = map;
    }

    public Marker getMarker() {
        return marker;
    }
}
