/*
 * Reports the stages of a reroute search: a start with a percent, finished plans with a route id,
 * or one of three events that carry no data.
 */
package com.didi.map.travel.callback;

import com.didi.navi.outer.navigation.NavigationPlanDescriptor;

import java.util.ArrayList;

/** 偏航重算回调. */
public interface SearchOffRouteCallback {
    void onOffRouteRetryFail();

    void onOffRouteRequestTimeOut();

    void onNavigationFence();

    void onFinishToSearch(ArrayList<NavigationPlanDescriptor> plans, String routeId, boolean switchPlan);

    void onFinishPassengerSyncRoud(ArrayList<NavigationPlanDescriptor> plans, String routeId);

    void onBeginToSearch(int percent);
}
