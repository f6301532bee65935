package com.didi.map.travel.callback;

import com.didi.navi.outer.navigation.NavigationPlanDescriptor;

import java.util.ArrayList;

/** 算路回调: a route search began and ended with these plans. */
public interface SearchRouteCallback {
    void onBeginToSearch();

    void onFinishToSearch(ArrayList<NavigationPlanDescriptor> plans, String routeId);
}
