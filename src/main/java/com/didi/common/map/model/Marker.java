/*
 * Common marker holding an id, an optional vendor delegate, its options, visibility and an
 * info-window flag. The id and delegate are fixed at construction. The other members are plain
 * values whose setters only record state, so showInfoWindow and hideInfoWindow just toggle what
 * isInfoWindowShown returns.
 */
package com.didi.common.map.model;

import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.internal.IMarkerDelegate;

/** A Marker of the map facade. */
public class Marker implements IMapElement {
    private boolean visible = true;
    private final String id;
    private MarkerOptions options;
    private boolean infoWindowShown;

    private final IMarkerDelegate delegate;

    public Marker(String id) {
        // The one-argument form leaves the delegate null, so Converter.convertToDidiMapElements
        // leaves such a marker out.
        this(id, null);
    }

    public Marker(String id, IMarkerDelegate delegate) {
        this.id = id;
        this.delegate = delegate;
    }

    /** The vendor marker that draws this one, or null. */
    public IMarkerDelegate getDelegate() {
        return delegate;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }


    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public String getId() {
        return id;
    }

    public void setOptions(MarkerOptions options) {
        this.options = options;
    }

    public MarkerOptions getOptions() {
        return options;
    }
}
