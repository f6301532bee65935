/*
 * Drives one NaviWrapper and keeps an Option object that the option setters change in place.
 * Results from planning and off-route replanning, and navigation events, are forwarded to the
 * callbacks the caller sets. Before forwarding, the first route of each non-empty result becomes
 * currentRoute. startNavi follows currentRoute, which can also be set directly through setRoute or
 * setNaviRoute4Sctx. Several setters only keep a value or write a log line through navKeyLog,
 * while the rest pass straight to the wrapper or the option. routeTaskStopped lets
 * stopCalcuteRouteTask drop a planning result that arrives afterwards.
 */
package com.didi.map.hawaii;

import android.content.Context;

import com.didi.hawiinav.outer.navigation.NaviWrapper;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.travel.callback.NavigationCallback;
import com.didi.map.travel.callback.SearchOffRouteCallback;
import com.didi.map.travel.callback.SearchRouteCallback;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.navigation.INaviWrapper;
import com.didi.navi.outer.navigation.NavigationExtendInfo;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationLogger;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.OnLastLocationGetter;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;
import com.didi.navi.outer.wrapper.NavigationWrapperUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The light navigation of the shared route on the driver side (司乘同显导航器): plans the route
 * through the engine layer's {@link NaviWrapper}, follows it, and hands the results to the
 * driver's callbacks.
 */
public class DidiSCTXNavigationer {
    private final NaviWrapper naviWrapper;
    /**
     * Given to the wrapper once in the constructor. The option setters below change this same
     * instance instead of handing over a new one.
     */
    private final INaviWrapper.Option option = new INaviWrapper.Option();

    private NavigationLogger navLogger;
    private SearchRouteCallback searchRouteCallback;
    private SearchOffRouteCallback searchOffRouteCallback;
    private NavigationCallback naviCallback;

    private NavigationPlanDescriptor currentRoute;
    private boolean arrivedDestination;
    private boolean simulating;
    private boolean startCheckZoom;
    private boolean zoomGestureAdded;
    private long lastRunZoomTime;
    private int retryCount;
    private List<LatLng> zoomPoints;
    private List<IMapElement> zoomElements;
    private NavigationGpsDescriptor lastGps;
    private OnLastLocationGetter lastLocationGetter;
    private BitmapDescriptor locationMarkerBitmap;
    private boolean markerOverlayVisible = true;
    private boolean navOverlayVisible = true;
    /**
     * Set by stopCalcuteRouteTask and cleared by calculateRoute. It is volatile, so a write is
     * visible to whichever thread runs onFinishToSearch.
     */
    private volatile boolean routeTaskStopped;

    public DidiSCTXNavigationer(Context context) {
        naviWrapper = new NaviWrapper(context, null, false);
        naviWrapper.setOption(option);
        naviWrapper.setSearchRouteCallbck(new INaviWrapper.OnNavigationPlanListener() {
            @Override
            public void onBeginToSearch() {
                if (searchRouteCallback != null) {
                    searchRouteCallback.onBeginToSearch();
                }
            }

            @Override
            public void onFinishToSearch(SearchRouteResultWrapper result) {
                // While stopped, neither currentRoute nor the caller's callback sees the result.
                // onBeginToSearch has no such check.
                if (routeTaskStopped) {
                    return;
                }
                ArrayList<NavigationPlanDescriptor> routes = result == null ? null : result.getRoutes();
                // An empty or null result keeps the previous currentRoute, while the callback
                // still receives the null or empty list. The route id is null when the whole
                // result is null.
                if (routes != null && !routes.isEmpty()) {
                    currentRoute = routes.get(0);
                }
                if (searchRouteCallback != null) {
                    searchRouteCallback.onFinishToSearch(routes, result == null ? null : result.getRouteId());
                }
            }
        });
        naviWrapper.setSearchOffRouteCallback(new INaviWrapper.OnNavigationLostListener() {
            @Override
            public void onBeginToSearch(int percent) {
                if (searchOffRouteCallback != null) {
                    searchOffRouteCallback.onBeginToSearch(percent);
                }
            }

            @Override
            public void onFinishToSearch(ArrayList<NavigationPlanDescriptor> routes, String routeId, boolean switchPlan) {
                // Off-route replans replace currentRoute in the same way but do not check
                // routeTaskStopped, so they still apply after stopCalcuteRouteTask.
                if (routes != null && !routes.isEmpty()) {
                    currentRoute = routes.get(0);
                }
                if (searchOffRouteCallback != null) {
                    searchOffRouteCallback.onFinishToSearch(routes, routeId, switchPlan);
                }
            }

            @Override
            public void onNavigationFence() {
                if (searchOffRouteCallback != null) {
                    searchOffRouteCallback.onNavigationFence();
                }
            }

            @Override
            public void onOffRouteRetryFail() {
                if (searchOffRouteCallback != null) {
                    searchOffRouteCallback.onOffRouteRetryFail();
                }
            }

            @Override
            public void onOffRouteRequestTimeOut() {
                if (searchOffRouteCallback != null) {
                    searchOffRouteCallback.onOffRouteRequestTimeOut();
                }
            }
        });
        naviWrapper.setNaviCallback(new INaviWrapper.OnNavigationListener() {
            @Override
            public void onArriveDestination(NavArrivedEventBackInfo info) {
                // The flag is set before the callback runs, so isDestinationPassed is already true
                // inside it. Only reSetIsArravalDestinationFlag clears it.
                arrivedDestination = true;
                if (naviCallback != null) {
                    naviCallback.onArriveDestination(info);
                }
            }

            @Override
            public void onOffRoute(int index) {
                if (naviCallback != null) {
                    naviCallback.onOffRoute(index);
                }
            }

            @Override
            public void onSetDistanceTotalLeft(int totalDistance) {
                if (naviCallback != null) {
                    naviCallback.onSetDistanceTotalLeft(totalDistance);
                }
            }

            @Override
            public void onVoiceBroadcast(String text) {
                if (naviCallback != null) {
                    naviCallback.onVoiceBroadcast(text);
                }
            }
        });
    }

    public void navKeyLog(String msg) {
        navKeyLog(msg, true);
    }

    /** Writes a key line to the navigation logger; {@code important} lines go at level 1. */
    public void navKeyLog(String msg, boolean important) {
        // A logger set through setNavLogger takes precedence over the shared one from
        // NavigationWrapperUtil; if neither exists, the line is dropped.
        NavigationLogger logger = navLogger != null ? navLogger : NavigationWrapperUtil.getLogger();
        if (logger != null) {
            logger.onLog(important ? 1 : 0, msg);
        }
    }

    public void setNavLogger(NavigationLogger logger) {
        navLogger = logger;
    }

    public void setMapView(MapView mapView) {
        if (mapView != null) {
            naviWrapper.setMapView(mapView);
        }
    }

    public void setRouteDownloader(OnNavigationDataDownloaderJson downloader) {
        naviWrapper.setRouteDownloader(downloader);
    }

    public void setSearchRouteCallbck(SearchRouteCallback callback) {
        searchRouteCallback = callback;
    }

    public void setSearchOffRouteCallback(SearchOffRouteCallback callback) {
        searchOffRouteCallback = callback;
    }

    public void setNaviCallback(NavigationCallback callback) {
        naviCallback = callback;
    }

    public void setDidiDriverPhoneNumber(String phoneNumber) {
        // The phone number only reaches the log, at level 0.
        navKeyLog("driver phone " + phoneNumber, false);
    }

    public void setDidiOrder(NavigationExtendInfo order) {
        navKeyLog("driver order " + (order == null ? null : order.orderId), false);
    }

    public void setStartPosition(NavigationGpsDescriptor start) {
        naviWrapper.setStartPosition(start);
    }

    public void setDestinationPosition(LatLng dest) {
        naviWrapper.setDestinationPosition(dest);
    }

    public void setNavigationLineMargin(int left, int right, int top, int bottom) {
        naviWrapper.setNavigationLineMargin(left, top, right, bottom);
    }

    public void setRetryCount(int count) {
        retryCount = count;
    }

    public void setCarMarkerBitmap(BitmapDescriptor bitmap) {
        naviWrapper.setCarMarkerBitmap(bitmap, null);
    }

    /** The icon of the location point; kept, as only the car marker is drawn here. */
    public void setLocationMarkerBitmap(BitmapDescriptor bitmap) {
        locationMarkerBitmap = bitmap;
    }

    public Marker getCarMarker() {
        return naviWrapper.getCarMarker();
    }

    public LatLng getCarPosition() {
        return naviWrapper.getCarPosition();
    }

    public void setPointsElementsForZoom(List<LatLng> points, List<IMapElement> elements) {
        zoomPoints = points;
        zoomElements = elements;
    }

    public void setMarkerOvelayVisible(boolean visible) {
        markerOverlayVisible = visible;
    }

    public void setUseDefaultRes(boolean useDefaultRes) {
        navKeyLog("useDefaultRes " + useDefaultRes, false);
    }

    public void setMultipleRoutes(boolean multiple) {
        naviWrapper.setQueryMultiRouteLightOrderNav(multiple);
    }

    public void setAutoChooseNaviRoute(boolean auto) {
        option.setAutoChooseNaviRoute(auto);
    }

    public void setCrossingEnlargePictureEnable(boolean enable) {
        option.setCrossingEnlargePictureEnable(enable);
    }

    public void setElectriEyesPictureEnable(boolean enable) {
        option.setElectriEyesPictureEnable(enable);
    }

    public void setNavigationOverlayEnable(boolean enable) {
        naviWrapper.setMapVisibility(enable);
    }

    public void setNavOverlayVisible(boolean visible) {
        navOverlayVisible = visible;
    }

    public void setOffRouteEnable(boolean enable) {
        option.setHandleSoftWayOut(enable);
    }

    public void setVehicle(String vehicle) {
        option.setVehicle(vehicle);
    }

    public void setNavigationLineWidth(int width) {
        option.setNavigationLineWidth(width);
    }

    public void resetLastRunZoomTime() {
        lastRunZoomTime = 0;
    }

    public void setIsStartCheckZoom(boolean start) {
        startCheckZoom = start;
    }

    public void addMapGestureForZoom() {
        zoomGestureAdded = true;
    }

    public void removeMapGestureForZoom() {
        zoomGestureAdded = false;
    }

    /** Zooms to what is left of the route, or to the points set for zoom. */
    public void zoomToRouteOrCenter(boolean force) {
        // Without force, zooming runs only after setIsStartCheckZoom(true). Each run stamps
        // lastRunZoomTime, which resetLastRunZoomTime sets back to 0.
        if (!force && !startCheckZoom) {
            return;
        }
        lastRunZoomTime = System.currentTimeMillis();
        // Uses the points and elements last given to setPointsElementsForZoom, which are null if
        // that was never called.
        naviWrapper.zoomToLeftRoute(zoomPoints, zoomElements, 0);
    }

    /** Plans the route from the downloader's request through the engine layer. */
    public boolean calculateRoute() {
        routeTaskStopped = false;
        // The stop flag is cleared first so this request's result is accepted. The wrapper's
        // answer is returned unchanged.
        return naviWrapper.calculateRoute(0);
    }

    public boolean startNavi() {
        simulating = false;
        // With no planned or set route, nothing starts and false is returned; simulating is
        // cleared in either case.
        if (currentRoute == null) {
            return false;
        }
        naviWrapper.startNavi(currentRoute);
        return true;
    }

    public boolean simulateNavi() {
        // Simulation uses the same startNavi path. The flag only tells stopSimulateNavi that there
        // is something to stop, and it stays false when no route was available.
        simulating = startNavi();
        return simulating;
    }

    public void stopSimulateNavi() {
        // Stops only a navigation started by simulateNavi; a normal one needs stopNavi.
        if (simulating) {
            simulating = false;
            naviWrapper.stopNavi();
        }
    }

    public void stopNavi() {
        naviWrapper.stopNavi();
    }

    /** The result of a search still running is dropped. */
    public void stopCalcuteRouteTask() {
        routeTaskStopped = true;
    }

    public void removeNavigationOverlay() {
        naviWrapper.removeFromMap();
    }

    public void removeLineFromMap() {
        naviWrapper.removeFromMap();
    }

    /**
     * After this, startNavi returns false until a route is planned again or set.
     */
    public void clearRoute() {
        currentRoute = null;
    }

    public void setRoute(NavigationPlanDescriptor route) {
        currentRoute = route;
    }

    public void setNaviRoute4Sctx(NavigationPlanDescriptor route) {
        currentRoute = route;
    }

    public NavigationPlanDescriptor getCurrentRoute() {
        return currentRoute;
    }

    /** The numeric id of the current route, 0 without one. */
    public long getCurrentRouteId() {
        // Example: route id "12345" gives 12345, while a null id, a non-numeric id such as "abc",
        // or one beyond the long range gives 0, the same as having no route.
        if (currentRoute == null || currentRoute.getRouteId() == null) {
            return 0;
        }
        try {
            return Long.parseLong(currentRoute.getRouteId());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The time left to the destination of the route being followed (way point index -1). */
    public int getRemainTime() {
        // With no route held, 0 is returned without querying the wrapper.
        return currentRoute == null ? 0 : naviWrapper.getRemainingTime(-1);
    }

    public void arriveDestination() {
        arrivedDestination = true;
        // Arrival is recorded locally before the wrapper is told, so isDestinationPassed is true
        // from then on.
        naviWrapper.arriveDestination();
    }

    public boolean isDestinationPassed() {
        return arrivedDestination;
    }

    public void reSetIsArravalDestinationFlag() {
        arrivedDestination = false;
    }

    public boolean IsMandatoryLocalNav() {
        return naviWrapper.IsMandatoryLocalNav();
    }

    public void setGetLatestLocationListener(OnLastLocationGetter getter) {
        lastLocationGetter = getter;
    }

    public void onLocationChanged(NavigationGpsDescriptor gps, int caller, String src) {
        // gps must not be null: its latitude, longitude and direction move the wrapper's default
        // position, and it is kept as lastGps.
        lastGps = gps;
        naviWrapper.updateDefaultPosition(new LatLng(gps.latitude, gps.longitude), gps.direction);
    }

    public void onStatusUpdate(String provider, int status, String extras) {
        navKeyLog("status " + provider + " " + status + " " + extras, false);
    }

    public void onDestroy() {
        // Drops the route and the simulation flag and stops navigation, but leaves the callbacks,
        // logger and option in place.
        currentRoute = null;
        simulating = false;
        naviWrapper.stopNavi();
    }
}
