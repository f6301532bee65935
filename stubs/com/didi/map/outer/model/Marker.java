// Stand-in for the map renderer SDK: a marker on the map, keeping its options.
package com.didi.map.outer.model;

public class Marker extends MapElement {
    private MarkerOptions options;
    private boolean clickable = true;
    private boolean infoWindowEnable = true;
    private boolean naviState;
    private float rotateAngle;

    public Marker(MarkerOptions options, Runnable onRemove) {
        super("marker", onRemove);
        this.options = options == null ? new MarkerOptions() : options;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public void setMarkerOptions(MarkerOptions options) {
        if (options != null) {
            this.options = options;
        }
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void setPosition(LatLng position) {
        options.position(position);
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setInfoWindowEnable(boolean enable) {
        infoWindowEnable = enable;
    }

    public void setNaviState(boolean naviState, boolean animate) {
        this.naviState = naviState;
    }

    public boolean isNaviState() {
        return naviState;
    }

    public void setRotateAngle(float angle) {
        rotateAngle = angle;
    }

    private boolean infoWindowShown;
    private com.didi.map.outer.map.DidiMap.OnMarkerClickListener clickListener;
    private android.graphics.Rect screenRect = new android.graphics.Rect();

    public void setZIndex(float zIndex) {
        options.zIndex(zIndex);
    }

    public void showInfoWindow() {
        infoWindowShown = infoWindowEnable;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public void setOnClickListener(com.didi.map.outer.map.DidiMap.OnMarkerClickListener listener) {
        clickListener = listener;
    }

    /** Calls the click listener as a tap on the marker would; false when there is none. */
    public boolean performClick() {
        return clickListener != null && clickListener.onMarkerClick(this);
    }

    /** The marker's area on the screen, as last placed by the map. */
    public android.graphics.Rect getScreenRect() {
        return screenRect;
    }

    private com.didi.map.outer.map.DidiMap.MultiPositionInfoWindowAdapter infoWindowAdapter;

    public void setInfoWindowAdapter(com.didi.map.outer.map.DidiMap.MultiPositionInfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }
}
