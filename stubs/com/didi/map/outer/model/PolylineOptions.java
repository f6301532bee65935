// Stand-in for the map renderer SDK: how a polyline looks: its points, colour, width and route data.
package com.didi.map.outer.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {
    /** A stretch of the route with its road name. */
    public static class RouteWithName {
        public int startNum;
        public int endNum;
        public String name;
        public int color;
        /** 0 for a stretch of the main route, 1 for one of another route. */
        public int type;

        public void setStartNum(int startNum) {
            this.startNum = startNum;
        }

        public void setEndNum(int endNum) {
            this.endNum = endNum;
        }

        public void setRoadName(String name) {
            this.name = name;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    private final List<LatLng> points = new ArrayList<>();
    private final List<Integer> insertIndexes = new ArrayList<>();
    private int color;
    private float width = 10f;
    private float zIndex;
    private boolean arrow;
    private boolean lineCap;
    private boolean mainRoute;
    private boolean trafficConvertEnable;
    private int lineType;
    private long routeId;
    private static String defaultColorTexture;
    private static String defaultArrowTexture;
    private String colorTexture = defaultColorTexture;
    private String arrowTexture = defaultArrowTexture;

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolylineOptions setLatLngs(List<LatLng> latLngs) {
        points.clear();
        insertIndexes.clear();
        if (latLngs != null) {
            points.addAll(latLngs);
        }
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    /**
     * Inserts the points at the given indexes (into the route points, in order); the line's
     * stretches then start at 0 and at each inserted point, each in the line's colour.
     */
    public void insertNewRouteLatLngs(ArrayList<Integer> indexes, ArrayList<LatLng> latLngs) {
        if (indexes == null || latLngs == null) {
            return;
        }
        for (int i = 0; i < Math.min(indexes.size(), latLngs.size()); i++) {
            int at = Math.max(0, Math.min(points.size(), indexes.get(i)));
            points.add(at, latLngs.get(i));
            insertIndexes.add(at);
        }
        int[] starts = new int[insertIndexes.size() + 1];
        int[] stretchColors = new int[starts.length];
        for (int i = 0; i < starts.length; i++) {
            starts[i] = i == 0 ? 0 : insertIndexes.get(i - 1);
            stretchColors[i] = color;
        }
        colors(stretchColors, starts);
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public int getColor() {
        return color;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public float getWidth() {
        return width;
    }

    public PolylineOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public float getZIndex() {
        return zIndex;
    }

    public PolylineOptions arrow(boolean arrow) {
        this.arrow = arrow;
        return this;
    }

    public PolylineOptions lineCap(boolean lineCap) {
        this.lineCap = lineCap;
        return this;
    }

    public void setMainRoute(boolean mainRoute) {
        this.mainRoute = mainRoute;
    }

    public boolean isMainRoute() {
        return mainRoute;
    }

    public void trafficConvertEnable(boolean enable) {
        trafficConvertEnable = enable;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    public int getLineType() {
        return lineType;
    }

    public void setRouteId(long routeId) {
        this.routeId = routeId;
    }

    public long getRouteId() {
        return routeId;
    }

    public void setColorTexture(String texture, String arrowTexture, int count) {
        this.colorTexture = texture;
        this.arrowTexture = arrowTexture;
    }

    public static void setDefaultColorTexture(String texture) {
        defaultColorTexture = texture;
    }

    public static void setDefaultArrowTexture(String texture) {
        defaultArrowTexture = texture;
    }

    private final List<Object> roadNames = new ArrayList<>();
    private boolean visible = true;
    private int[][] colors;

    /** Adds the route's road names (null adds none). */
    public PolylineOptions addAllRoadNames(List<?> names) {
        if (names != null) {
            roadNames.addAll(names);
        }
        return this;
    }

    public PolylineOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public boolean isVisible() {
        return visible;
    }

    /** Colours of the stretches: [0] the colour of each, [1] the index where each starts. */
    public int[][] getColors() {
        return colors;
    }

    public PolylineOptions colors(int[] colorOfStretch, int[] startIndex) {
        colors = new int[][]{colorOfStretch, startIndex};
        return this;
    }

    /** The points with the inserted route points. */
    public List<LatLng> getNewPoints() {
        return new ArrayList<>(points);
    }

    // ---- members added for nav-engine callers ----

    public void addAllFishBoneRoadNames(Object p0) {
    }

    private final List<RouteWithName> routeNames = new ArrayList<>();

    /** The road names of the route's stretches. */
    public void setRouteName(List<RouteWithName> names) {
        routeNames.clear();
        if (names != null) {
            routeNames.addAll(names);
        }
    }
}
