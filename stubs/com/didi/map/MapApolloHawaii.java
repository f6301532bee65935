// Stand-in for the map SDK's remote switches (com.didi.map.MapApolloHawaii): each switch is the Apollo
// toggle of that name (off when absent), each setting that toggle's "value" parameter ("" when off).
package com.didi.map;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

public class MapApolloHawaii {

    private static boolean on(String name) {
        IToggle toggle = Apollo.getToggle(name);
        return toggle != null && toggle.a();
    }

    private static String text(String name) {
        return on(name) ? Apollo.getToggle(name).c().g("value", "") : "";
    }

    public static boolean canShowRouteBubbles() {
        return false;
    }

    public static boolean isMapLogOpen() {
        return on("hawaii_map_log");
    }

    public static String getMapLogState() {
        return text("hawaii_map_log");
    }

    public static boolean isNavFeatureOpen() {
        return on("hawaii_nav_feature");
    }

    public static String getNavFeature() {
        return text("hawaii_nav_feature");
    }

    public static boolean isMapWmsConfig() {
        return on("hawaii_map_wms");
    }

    public static String getMapWmsConfig() {
        return text("hawaii_map_wms");
    }

    public static String getAndriodMapOverpass3dConfig() {
        return text("hawaii_android_map_overpass3d");
    }

    public static String getFishboneBubbleOnlyConfig() {
        return text("hawaii_fishbone_bubble_only");
    }

    public static String getShowCurvyRouteName() {
        return text("hawaii_show_curvy_route_name");
    }
}
