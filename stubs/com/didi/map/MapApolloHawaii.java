// Stand-in for the map SDK's remote switches (com.didi.map.MapApolloHawaii): each switch is the Apollo
// toggle of that name (off when absent), each setting that toggle's "value" parameter ("" when off).
package com.didi.map;

import com.didi.hawiinav.common.utils.ApolloHawaii;

public class MapApolloHawaii {

    public static boolean canShowRouteBubbles() {
        return false;
    }

    public static boolean isMapLogOpen() {
        return ApolloHawaii.on("hawaii_map_log");
    }

    public static String getMapLogState() {
        return ApolloHawaii.text("hawaii_map_log", "");
    }

    public static boolean isNavFeatureOpen() {
        return ApolloHawaii.on("hawaii_nav_feature");
    }

    public static String getNavFeature() {
        return ApolloHawaii.text("hawaii_nav_feature", "");
    }

    public static boolean isMapWmsConfig() {
        return ApolloHawaii.on("hawaii_map_wms");
    }

    public static String getMapWmsConfig() {
        return ApolloHawaii.text("hawaii_map_wms", "");
    }

    public static String getAndriodMapOverpass3dConfig() {
        return ApolloHawaii.text("hawaii_android_map_overpass3d", "");
    }

    public static String getFishboneBubbleOnlyConfig() {
        return ApolloHawaii.text("hawaii_fishbone_bubble_only", "");
    }

    public static String getShowCurvyRouteName() {
        return ApolloHawaii.text("hawaii_show_curvy_route_name", "");
    }
}
