// Stand-in for the map renderer SDK: a polyline on the map, keeping its options.
package com.didi.map.outer.model;

import android.graphics.Rect;

import com.didi.map.common.utils.TransformUtil;

import java.util.ArrayList;
import java.util.List;

public class Polyline extends MapElement {
    private PolylineOptions options;
    private List<LatLng> originPoints = new ArrayList<>();
    private float alpha = 1f;
    private int turnArrowType;
    private boolean naviRouteLineErase;
    private int insertIndex = -1;
    private LatLng insertPoint;
    private com.didi.map.outer.map.DidiMap.OnPolylineClickListener clickListener;

    public Polyline(PolylineOptions options, Runnable onRemove) {
        super("polyline", onRemove);
        this.options = options == null ? new PolylineOptions() : options;
    }

    public PolylineOptions getPolylineOptions() {
        return options;
    }

    public void setPolylineOptions(PolylineOptions options) {
        if (options != null) {
            this.options = options;
        }
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public void setOriginPoints(List<LatLng> points) {
        originPoints = points == null ? new ArrayList<>() : new ArrayList<>(points);
    }

    public long getRouteId() {
        return options.getRouteId();
    }

    public void setRouteId(long routeId) {
        options.setRouteId(routeId);
    }

    public int getWidth() {
        return (int) options.getWidth();
    }

    public void setWidth(int width) {
        options.width(width);
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setArrow(boolean arrow) {
        options.arrow(arrow);
    }

    public void setLineCap(boolean lineCap) {
        options.lineCap(lineCap);
    }

    /** Re-applies the options' colour. */
    public void setColor() {
        options.color(options.getColor());
    }

    public void setTurnArrowType(int type) {
        turnArrowType = type;
    }

    public void cleanTurnArrow() {
        turnArrowType = 0;
    }

    public void setNaviRouteLineErase(boolean erase) {
        naviRouteLineErase = erase;
    }

    /** The car's point on the line: the point before index is passed, the line drawn from it. */
    public void insertPoint(int index, LatLng point) {
        insertIndex = index;
        insertPoint = point;
    }

    public void insertPoint(int index, LatLng point, int a, int b) {
        insertPoint(index, point);
    }

    /** The bounding box of the points, in micro-degrees (left/right longitude, top/bottom latitude). */
    public Rect getNaviRouteLineVisibleRect() {
        return getNaviRouteLineVisibleRect(Integer.MAX_VALUE);
    }

    /** As above, for the points from the car's point (the insert index) on, up to the distance in metres. */
    public Rect getNaviRouteLineVisibleRect(int distance) {
        List<LatLng> pts = options.getPoints();
        int from = Math.max(0, Math.min(insertIndex, pts.size() - 1));
        if (pts.isEmpty()) {
            return null;
        }
        LatLngBounds.Builder b = LatLngBounds.builder();
        LatLng prev = insertPoint != null && insertIndex >= 0 ? insertPoint : pts.get(from);
        b.include(prev);
        double walked = 0;
        for (int i = from; i < pts.size() && walked < distance; i++) {
            LatLng p = pts.get(i);
            walked += TransformUtil.distanceBetweenPoints(prev, p);
            b.include(p);
            prev = p;
        }
        LatLngBounds bounds = b.build();
        return new Rect((int) (bounds.southwest.longitude * 1e6), (int) (bounds.northeast.latitude * 1e6),
                (int) (bounds.northeast.longitude * 1e6), (int) (bounds.southwest.latitude * 1e6));
    }

    public void setOnPolylineClickListener(com.didi.map.outer.map.DidiMap.OnPolylineClickListener listener) {
        clickListener = listener;
    }

    private boolean boTrafficUpdate;
    private int turnArrowFrom = -1;
    private int turnArrowTo = -1;

    public void setPoints(List<LatLng> points) {
        options.setLatLngs(points);
    }

    /** Sets the points and the colours of their stretches. */
    public void setPoints(List<LatLng> points, int[] startIndex, int[] colorOfStretch) {
        options.setLatLngs(points);
        options.colors(colorOfStretch, startIndex);
    }

    public void addAllRoadNames(List<?> names) {
        options.addAllRoadNames(names);
    }

    public void addTurnArrow(int from, int to) {
        turnArrowFrom = from;
        turnArrowTo = to;
    }

    public void setBoTrafficUpdate(boolean update) {
        boTrafficUpdate = update;
    }

    public void setColorTexture(String texture, String arrowTexture, int count) {
        options.setColorTexture(texture, arrowTexture, count);
    }

    /** The inserted point as a GeoPoint (micro-degrees), or null. */
    public com.didi.map.core.point.GeoPoint getTrueInsertPoint() {
        return insertPoint == null ? null : new com.didi.map.core.point.GeoPoint(
                (int) Math.round(insertPoint.latitude * 1e6), (int) Math.round(insertPoint.longitude * 1e6));
    }

    // ---- members added for nav-engine callers ----

    public void addAllFishBoneRoadNames(Object p0) {
    }

    public Rect getNaviRouteLineVisibleRect(Object p0) {
        return null;
    }
}
