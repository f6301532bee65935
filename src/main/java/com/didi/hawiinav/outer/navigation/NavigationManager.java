/*
 * Keeps the plan last passed to showRoute and answers current-route queries from it, giving null
 * or 0 while no plan is set. It also holds a route downloader and the Context given to the
 * two-argument constructor.
 */
package com.didi.hawiinav.outer.navigation;

import android.content.Context;

import com.didi.hawiinav.route.data.Route;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;

import java.util.List;

public class NavigationManager implements INavigationManager {
    private Context context;

    public NavigationManager(Context p0, NavigationWrapper_V2 p1) {
        context = p0;
    }

    public NavigationManager() {
    }

    /** Where route requests get their parameters from. */
    private OnNavigationDataDownloaderJson routeDownloader;

    /** The plan being navigated, null until one is shown. */
    private NavigationPlanDescriptor_V2 currentPlan;

    @Override
    public OnNavigationDataDownloaderJson getRouteDownloader() {
        return routeDownloader;
    }

    @Override
    public void setRouteDownloader(OnNavigationDataDownloaderJson downloader) {
        routeDownloader = downloader;
    }

    @Override
    public Context A() {
        // Null when built with the no-argument constructor.
        return context;
    }

    @Override
    public void showRoute(NavigationPlanDescriptor_V2 plan, boolean fireTile) {
        currentPlan = plan;
    }

    @Override
    public Route getCurrentRoute() {
        return currentPlan == null ? null : currentPlan.c;
    }

    @Override
    public long getCurrentRouteId() {
        // Parses the plan's string id, so a null or non-numeric id throws NumberFormatException;
        // an id of "42" gives 42L.
        return currentPlan == null ? 0L : Long.parseLong(currentPlan.getRouteId());
    }

    @Override
    public List<LatLng> getRoutePoints() {
        // The same list the two-argument plan constructor stored in c.A.
        return currentPlan == null ? null : currentPlan.c.A;
    }
}
