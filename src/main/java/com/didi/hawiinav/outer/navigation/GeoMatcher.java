/*
 * Holds one point matched onto a route polyline. matchPoints passes the route and the converted
 * point to the native matchPointOnRoute, then replaces the point with the attached location and
 * records the segment index and the offset along it. If no attached location comes back, the index
 * becomes -1 and the offset 0, so the point sorts before every matched point. compareTo orders by
 * index, then offset, which is the order removeBehind in GeoMatcherHelper relies on. A marker
 * drawn for the point can be stored here and removed later.
 */
package com.didi.hawiinav.outer.navigation;

import android.graphics.Point;

import androidx.annotation.NonNull;

import com.didi.hawiinav.core.engine.NavAttachedPoint;
import com.didi.hawiinav.core.engine.car.PassengerCarEngineJNI;
import com.didi.map.common.utils.TransformUtil;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;

import java.util.List;

public class GeoMatcher implements Comparable<GeoMatcher>{
    /**
     * Raw return of the native match call; it stays -1 until matchPoints runs.
     */
    public long matchResult = -1;
	public LatLng latLng;
    public int coorIndex;
    public double shapOffset;
    public Marker marker;

    public GeoMatcher(LatLng latLng) {
		this.latLng = latLng;
	}

    public int getCoorIndex() {
        return coorIndex;
    }

    public Marker getMarker() {
        return marker;
    }

    public long getMatchResult() {
        return matchResult;
    }

    public LatLng getLatLng() {
		return latLng;
	}

    public double getShapOffset() {
        return shapOffset;
    }

    public GeoMatcher matchPoints(List<Point> routePointList) {
        NavAttachedPoint navAttachedPoint = new NavAttachedPoint();
        // The native call fills navAttachedPoint as an out-parameter, and its return value is kept
        // in matchResult, which matchRoute uses for sampling.
        matchResult = PassengerCarEngineJNI.matchPointOnRoute(routePointList,
                TransformUtil.latlngToServerPoint(this.getLatLng()),
                navAttachedPoint);
        if (navAttachedPoint.attachedLocation != null) {
            this.latLng = navAttachedPoint.attachedLocation;
            coorIndex = navAttachedPoint.segmentIndex;
            shapOffset = navAttachedPoint.shapeOffset;
        } else {
            coorIndex = -1;
            shapOffset = 0;
        }
        return this;
    }

    public void removeMarker() {
        if (marker != null) {
            marker.remove();
            marker = null;
        }
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public String toString() {
        return "coorIndex=" + coorIndex + "\tshapOffset=" + shapOffset;
    }

    @Override
    public int compareTo(@NonNull GeoMatcher matcher) {
        if (this.getCoorIndex() > matcher.getCoorIndex()) {
            return 1;
        } else if (this.getCoorIndex() == matcher.getCoorIndex()) {
            if (this.getShapOffset() > matcher.getShapOffset()) {
                return 1;
            } else if (this.getShapOffset() == matcher.getShapOffset()) {
                return 0;
            }
        }
        return -1;
    }
}
