package com.didi.common.map.model;

import com.didi.common.map.internal.IMapElement;

/** A Marker of the map facade. */
public class Marker implements IMapElement {
    private boolean visible = true;
    private final String id;
    private MarkerOptions options;
    private boolean infoWindowShown;

    public Marker(String id) {
        this.id = id;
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
