// Stand-in for the map renderer SDK: turns map points into screen points (Web Mercator at the current camera).
package com.didi.map.outer.map;

import android.graphics.Point;

import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.LatLng;

public class Projection {
    private final DidiMap map;

    Projection(DidiMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng p) {
        CameraPosition c = map.getCameraPosition();
        double scale = 256 * Math.pow(2, c.zoom);
        double x = (DidiMap.mercX(p.longitude) - DidiMap.mercX(c.target.longitude)) * scale;
        double y = (DidiMap.mercY(p.latitude) - DidiMap.mercY(c.target.latitude)) * scale;
        return new Point((int) Math.round(map.getWidth() / 2d + x), (int) Math.round(map.getHeight() / 2d + y));
    }
}
