// Stand-in for the map renderer SDK: the options a map view starts with.
package com.didi.map.outer.map;

import com.didi.map.outer.model.CameraPosition;

public class MapOptions {
    private boolean navi;
    private boolean night;
    private boolean traffic;
    private boolean betterDisplay;
    private int mapTheme;
    private float maxSkewAngle = 40f;
    private CameraPosition cameraPosition;

    public MapOptions isNavi(boolean navi) {
        this.navi = navi;
        return this;
    }

    public boolean isNavi() {
        return navi;
    }

    public MapOptions isNight(boolean night) {
        this.night = night;
        return this;
    }

    public boolean isNight() {
        return night;
    }

    public MapOptions isTraffic(boolean traffic) {
        this.traffic = traffic;
        return this;
    }

    public boolean isTraffic() {
        return traffic;
    }

    public MapOptions useBetterDisplay(boolean better) {
        betterDisplay = better;
        return this;
    }

    public MapOptions mapTheme(int theme) {
        mapTheme = theme;
        return this;
    }

    public int getMapTheme() {
        return mapTheme;
    }

    public float getMaxSkewAngle() {
        return maxSkewAngle;
    }

    public MapOptions camera(CameraPosition position) {
        cameraPosition = position;
        return this;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public MapOptions cameraPosition(CameraPosition position) {
        return camera(position);
    }
}
