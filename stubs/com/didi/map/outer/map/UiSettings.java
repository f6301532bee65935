// Stand-in for the map renderer SDK: the map's controls and gestures settings.
package com.didi.map.outer.map;

public class UiSettings {
    private boolean rotateGesturesEnabled = true;
    private boolean tiltGesturesEnabled = true;
    private int logoLeft;
    private int logoBottom;
    private int scaleViewLeft;
    private int scaleViewBottom;
    private int scaleAndLogoMode;

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
    }

    public void setLogoLeft(int px) {
        logoLeft = px;
    }

    public void setLogoBottom(int px) {
        logoBottom = px;
    }

    public void setScaleViewLeft(int px) {
        scaleViewLeft = px;
    }

    public void setScaleViewBottom(int px) {
        scaleViewBottom = px;
    }

    public void setScaleAndLogoMode(int mode) {
        scaleAndLogoMode = mode;
    }

    private boolean zoomControlsEnabled;
    private boolean scaleViewShown = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void showScaleView(boolean show) {
        scaleViewShown = show;
    }
}
