// Stand-in for the map renderer SDK: how a marker looks.
package com.didi.map.outer.model;

public class MarkerOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private float anchorU = 0.5f;
    private float anchorV = 1f;
    private float zIndex;
    private boolean draggable;
    private boolean is3D;
    private boolean autoOverturnInfoWindow;
    private boolean collideRouteLableBubble;
    private String title;

    public MarkerOptions() {
    }

    public MarkerOptions(LatLng position) {
        this.position = position;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions is3D(boolean is3D) {
        this.is3D = is3D;
        return this;
    }

    public MarkerOptions autoOverturnInfoWindow(boolean auto) {
        autoOverturnInfoWindow = auto;
        return this;
    }

    public MarkerOptions setCollideRouteLableBubble(boolean collide) {
        collideRouteLableBubble = collide;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getZIndex() {
        return zIndex;
    }

    public String getTitle() {
        return title;
    }

    private boolean clockwise = true;
    private boolean noDistanceScale;
    private boolean visible = true;

    public MarkerOptions clockwise(boolean clockwise) {
        this.clockwise = clockwise;
        return this;
    }

    public MarkerOptions setNoDistanceScale(boolean noScale) {
        noDistanceScale = noScale;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public boolean isVisible() {
        return visible;
    }

    private boolean loggable;

    public MarkerOptions loggable(boolean loggable) {
        this.loggable = loggable;
        return this;
    }
}
