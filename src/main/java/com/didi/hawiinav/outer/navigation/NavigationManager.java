package com.didi.hawiinav.outer.navigation;

import android.content.Context;

import com.didi.hawiinav.core.animation.NavInternalOverlayCallback;
import com.didi.hawiinav.core.engine.NavAttachedPoint;
import com.didi.hawiinav.core.engine.car.PassengerCarEngineJNI;
import com.didi.hawiinav.outer.wrapper.NavigationFlag;
import com.didi.hawiinav.route.data.Route;
import com.didi.map.location.LocationResult;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.navigation.NavigationAttachResult;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.OnNavigationListener;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The session's navigation manager: keeps the plan being navigated, gives its shape to the
 * engine's position matcher and turns each fix into a map update (the matched point, what is left
 * of the route) or, off the route, an off-route call.
 */
public class NavigationManager implements INavigationManager {
    private Context context;

    /** The session whose flag is kept current with the car's point and the last fix. */
    private NavigationWrapper_V2 session;

    public NavigationManager(Context p0, NavigationWrapper_V2 p1) {
        context = p0;
        session = p1;
    }

    public NavigationManager() {
    }

    /** Where route requests get their parameters from. */
    private OnNavigationDataDownloaderJson routeDownloader;

    /** The plan being navigated, null until one is shown. */
    private NavigationPlanDescriptor_V2 currentPlan;

    /** The engine's position matcher, holding the current plan's shape. */
    private final PassengerCarEngineJNI matcher = new PassengerCarEngineJNI();

    /** Each party that sets a listener (the session, its overlay) is kept and told of each event. */
    private final List<OnNavigationListener> listeners = new CopyOnWriteArrayList<>();

    /** The car's last point on the current plan, null until a fix matches it. */
    private NavAttachedPoint lastMatch;

    /** The overlay that draws the car. */
    private NavInternalOverlayCallback overlayCallback;

    @Override
    public OnNavigationDataDownloaderJson getRouteDownloader() {
        return routeDownloader;
    }

    @Override
    public void setRouteDownloader(OnNavigationDataDownloaderJson downloader) {
        routeDownloader = downloader;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void setNavigationListener(OnNavigationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void setInternalOverlayCallback(NavInternalOverlayCallback callback) {
        overlayCallback = callback;
    }

    @Override
    public void setRoute(Object plan, Object fireTile) {
        showRoute((NavigationPlanDescriptor_V2) plan, (Boolean) fireTile);
    }

    @Override
    public void showRoute(NavigationPlanDescriptor_V2 plan, boolean fireTile) {
        currentPlan = plan;
        lastMatch = null;
        matcher.setRoute(plan == null ? null : plan.c.A);
        if (plan != null && plan.c.A != null) {
            plan.destinationRemain.distance = remainFrom(plan.c.A, 0, 0);
        }
    }

    @Override
    public void stopNavi() {
        showRoute(null, false);
    }

    /**
     * A fix more than the matcher's reroute distance off the route raises off-route; any other
     * moves the car to its point on the route and counts down what is left (time at the fix's
     * speed).
     */
    @Override
    public void onLocationChanged(NavigationGpsDescriptor gps, int cityId, String cityIdStr) {
        // Only a fix that the session accepts (handleGpsLocation keeps it as lastValidGps before
        // handing it on) becomes the flag's last fix and car point.
        NavigationFlag flag = session == null || gps == null || gps != session.lastValidGps ? null : session.getNavigationFlag();
        if (flag != null) {
            // Every accepted fix is the last one, on the route or off it.
            flag.setDirection(gps.direction);
            flag.setSpeed(gps.speed);
            flag.setLastLocation(gps);
        }
        NavigationPlanDescriptor_V2 plan = currentPlan;
        if (plan == null || plan.c.A == null || gps == null) {
            return;
        }
        LocationResult fix = new LocationResult();
        fix.latitude = gps.latitude;
        fix.longitude = gps.longitude;
        fix.direction = gps.direction;
        fix.accuracy = gps.accuracy;
        fix.speed = gps.speed;
        fix.timestamp = gps.time;
        NavAttachedPoint point = new NavAttachedPoint();
        int ret = matcher.matchLocation(fix, point);
        if (ret == PassengerCarEngineJNI.RESULT_OFF_ROUTE) {
            if (flag != null) {
                // Off the route the car is where the fix is.
                flag.setAttachedPoint(new LatLng(gps.latitude, gps.longitude));
            }
            for (OnNavigationListener listener : listeners) {
                listener.onOffRoute(ret);
            }
            return;
        }
        lastMatch = point;
        if (flag != null) {
            flag.setAttachedPoint(point.attachedLocation);
            flag.setAttachedIndex(point.segmentIndex);
            flag.setAttachedRouteId(getCurrentRouteId());
        }
        int left = remainFrom(plan.c.A, point.segmentIndex, point.shapeOffset);
        if (gps.speed > 0) {
            plan.destinationRemain.time = Math.round(left / gps.speed);
        }
        plan.destinationRemain.distance = left;
        NavigationAttachResult result = new NavigationAttachResult();
        result.location = point.location;
        result.attached = point.attached;
        result.isValidAttach = point.attached;
        result.attachPoint = point.attachedLocation;
        result.attachedLocation = point.attachedLocation;
        result.matchedPoint = point.attachedLocation;
        result.attachBearing = point.direction;
        result.bearing = point.direction;
        result.segmentIndex = point.segmentIndex;
        result.pointIndex = point.segmentIndex;
        result.prePointIndex = point.segmentIndex;
        result.distance = point.shapeOffset;
        if (overlayCallback != null) {
            overlayCallback.onUpdateMapView(result, null, false);
        }
        for (OnNavigationListener listener : listeners) {
            listener.onUpdateMapView("", result, null);
        }
    }

    /** The car's point on the given route (c) and its shape index (d), d -1 off the current plan. */
    @Override
    public NavAttachedPoint getAttachedPoint(long routeId) {
        NavAttachedPoint result = new NavAttachedPoint();
        result.d = -1;
        if (lastMatch != null && routeId == getCurrentRouteId()) {
            result.c = lastMatch.attachedLocation;
            result.d = lastMatch.segmentIndex;
        }
        return result;
    }

    /** Metres from offset metres past shape point seg to the route's end. */
    private static int remainFrom(List<LatLng> points, int seg, double offset) {
        double left = -offset;
        for (int i = Math.max(seg, 0); i + 1 < points.size(); i++) {
            left += PassengerCarEngineJNI.latLngDistance(points.get(i), points.get(i + 1));
        }
        return (int) Math.max(0, Math.round(left));
    }

    /** The plans here carry no way points: every index is the destination. */
    @Override
    public int getRemainingDistance(int wayPointIndex) {
        return currentPlan == null ? 0 : currentPlan.destinationRemain.distance;
    }

    @Override
    public int getRemainingTime(int wayPointIndex) {
        return currentPlan == null ? 0 : currentPlan.destinationRemain.time;
    }

    @Override
    public NavigationPlanDescriptor_V2 getCurrentPlan() {
        return currentPlan;
    }

    /** The plans the session has: the one given to it. */
    @Override
    public List<NavigationPlanDescriptor_V2> getNavigationPlans() {
        return currentPlan == null ? null : Collections.singletonList(currentPlan);
    }

    @Override
    public Route getCurrentRoute() {
        return currentPlan == null ? null : currentPlan.c;
    }

    @Override
    public long getCurrentRouteId() {
        return currentPlan == null ? 0L : Long.parseLong(currentPlan.getRouteId());
    }

    @Override
    public List<LatLng> getRoutePoints() {
        return currentPlan == null ? null : currentPlan.c.A;
    }
}
