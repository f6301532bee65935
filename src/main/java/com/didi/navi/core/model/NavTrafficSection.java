/*
 * Holds one traffic section along a route as a plain mutable record of getters and setters, with
 * no logic of its own. Each end of the section is described in several ways side by side: an
 * integer latitude and longitude pair, a GeoPoint, a count, an offset rate and a shape offset.
 * Nothing ties these together, so whoever fills one end must keep them consistent. Alongside them
 * sit the section's distance, time, type, event id, accident text, icon, optional bubble
 * parameters and an optional flexible start point.
 */
package com.didi.navi.core.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.MapTrafficIcon;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;

@Keep
public class NavTrafficSection {
    private String accidentInfo;
    /**
     * May be null and stays null unless setBlockBubbleParam supplies a value, so anything reading
     * getBlockBubbleParam must check for null first.
     */
    @Nullable
    private ClickBlockBubbleParam blockBubbleParam;
    private int distance;
    private int endLat;
    private int endLon;
    private int endNum;
    private float endOffsetRate;
    private GeoPoint endPoint;
    private double endShapeOffset;
    private long eventId;
    private MapTrafficIcon mapTrafficIcon;
    /**
     * Stored as a plain int, separate from startPoint, so setting one of them never updates the
     * other.
     */
    private int startLat;
    private int startLon;
    private int startNum;
    private float startOffsetRate;
    private GeoPoint startPoint;
    private double startShapeOffset;
    private int time;
    private int trafficSectionType;
    /**
     * Starts false, so isFromMapEngine() reads false until setFromMapEngine(true) is called.
     */
    private boolean isFromMapEngine = false;

    /**
     * 灵活起点
     */
    @Nullable
    private LatLng flexibleStartPoint = null;

    public String getAccidentInfo() {
        return this.accidentInfo;
    }

    @Nullable
    public ClickBlockBubbleParam getBlockBubbleParam() {
        return this.blockBubbleParam;
    }

    public int getDistance() {
        return this.distance;
    }

    public int getEndLat() {
        return this.endLat;
    }

    public int getEndLon() {
        return this.endLon;
    }

    public int getEndNum() {
        return this.endNum;
    }

    public float getEndOffsetRate() {
        return this.endOffsetRate;
    }

    /**
     * Returns the stored reference itself, not a copy, and returns null if setEndPoint was never
     * called; getStartPoint behaves the same way.
     */
    public GeoPoint getEndPoint() {
        return this.endPoint;
    }

    public double getEndShapeOffset() {
        return this.endShapeOffset;
    }

    public long getEventId() {
        return this.eventId;
    }

    @Nullable
    public LatLng getFlexibleStartPoint() {
        // Null by default, and only setFlexibleStartPoint gives it a value; it is independent of
        // startPoint and of startLat and startLon.
        return this.flexibleStartPoint;
    }

    public MapTrafficIcon getMapTrafficIcon() {
        return this.mapTrafficIcon;
    }

    public int getStartLat() {
        return this.startLat;
    }

    public int getStartLon() {
        return this.startLon;
    }

    public int getStartNum() {
        return this.startNum;
    }

    public float getStartOffsetRate() {
        return this.startOffsetRate;
    }

    public GeoPoint getStartPoint() {
        return this.startPoint;
    }

    public double getStartShapeOffset() {
        return this.startShapeOffset;
    }

    public int getTime() {
        return this.time;
    }

    public int getTrafficSectionType() {
        return this.trafficSectionType;
    }

    public boolean isFromMapEngine() {
        return this.isFromMapEngine;
    }

    /**
     * No setter here validates its argument, so negative distances or times, and null references,
     * are stored exactly as given.
     */
    public void setAccidentInfo(String accidentInfo) {
        this.accidentInfo = accidentInfo;
    }

    public void setBlockBubbleParam(@Nullable ClickBlockBubbleParam blockBubbleParam) {
        this.blockBubbleParam = blockBubbleParam;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setEndLat(int endLat) {
        this.endLat = endLat;
    }

    public void setEndLon(int endLon) {
        this.endLon = endLon;
    }

    public void setEndNum(int endNum) {
        this.endNum = endNum;
    }

    public void setEndOffsetRate(float endOffsetRate) {
        this.endOffsetRate = endOffsetRate;
    }

    public void setEndPoint(GeoPoint endPoint) {
        this.endPoint = endPoint;
    }

    public void setEndShapeOffset(double endShapeOffset) {
        this.endShapeOffset = endShapeOffset;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public void setFlexibleStartPoint(@Nullable LatLng flexibleStartPoint) {
        this.flexibleStartPoint = flexibleStartPoint;
    }

    public void setFromMapEngine(boolean isFromMapEngine) {
        this.isFromMapEngine = isFromMapEngine;
    }

    public void setMapTrafficIcon(MapTrafficIcon mapTrafficIcon) {
        this.mapTrafficIcon = mapTrafficIcon;
    }

    public void setStartLat(int startLat) {
        this.startLat = startLat;
    }

    public void setStartLon(int startLon) {
        this.startLon = startLon;
    }

    public void setStartNum(int startNum) {
        this.startNum = startNum;
    }

    public void setStartOffsetRate(float startOffsetRate) {
        this.startOffsetRate = startOffsetRate;
    }

    public void setStartPoint(GeoPoint startPoint) {
        this.startPoint = startPoint;
    }

    public void setStartShapeOffset(double startShapeOffset) {
        this.startShapeOffset = startShapeOffset;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTrafficSectionType(int trafficSectionType) {
        this.trafficSectionType = trafficSectionType;
    }
}
