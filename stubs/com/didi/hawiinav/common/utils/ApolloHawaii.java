// Stand-in for the navigation SDK's remote switches (com.didi.hawiinav.common.utils.ApolloHawaii): each
// switch is read from the Apollo toggle of the same name (off when the toggle is absent), each number
// from that toggle's parameter, falling back to the SDK default.
package com.didi.hawiinav.common.utils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

public final class ApolloHawaii {
    private ApolloHawaii() {
    }

    public static boolean on(String name) {
        IToggle toggle = Apollo.getToggle(name);
        return toggle != null && toggle.a();
    }

    static int number(String name, int def) {
        IToggle toggle = Apollo.getToggle(name);
        if (!(toggle instanceof Apollo.Toggle) || !toggle.a()) {
            return def;
        }
        return ((Apollo.Toggle) toggle).c().k("value", def);
    }

    public static String text(String name, String def) {
        IToggle toggle = Apollo.getToggle(name);
        if (!(toggle instanceof Apollo.Toggle) || !toggle.a()) {
            return def;
        }
        return ((Apollo.Toggle) toggle).c().g("value", def);
    }

    public static boolean isGeoMatchSampleOpen() {
        return on("hawaii_geo_match_sample");
    }

    public static boolean isFlpOpen() {
        return on("hawaii_flp");
    }

    // Further switches the navigation layer reads; each is read from the Apollo toggle of its name.
    public static boolean IS_RENDER_DROP_FRAME = false;
    public static boolean TRAFFIC_DRAWER_ENABLED = false;
    public static boolean disableOrderTravel = false;
    public static boolean syncPassengerRouteByRecalculate = false;

    public static int getGpsWeakToastInterval() {
        return number("hawaii_get_gps_weak_toast_interval", 0);
    }

    public static String getGpsWeakToastText() {
        return text("hawaii_get_gps_weak_toast_text", "");
    }

    public static int getGpsWeakVoiceInterval() {
        return number("hawaii_get_gps_weak_voice_interval", 0);
    }

    public static String getGpsWeakVoiceText() {
        return text("hawaii_get_gps_weak_voice_text", "");
    }

    public static int getHighConfidenceThreshold() {
        return number("hawaii_get_high_confidence_threshold", 0);
    }

    public static int getLowConfidenceThreshold() {
        return number("hawaii_get_low_confidence_threshold", 0);
    }

    public static int getParallelHighConfidence() {
        return number("hawaii_get_parallel_high_confidence", 0);
    }

    public static int getParallelLowConfidence() {
        return number("hawaii_get_parallel_low_confidence", 0);
    }

    public static int getRejectAvoidJamTimes() {
        return number("hawaii_get_reject_avoid_jam_times", 0);
    }

    public static int getRequestTimeoutSeconds() {
        return number("hawaii_get_request_timeout_seconds", 0);
    }

    public static int getRouteABTest() {
        return number("hawaii_get_route_a_b_test", 0);
    }

    public static int getRouteCacheConfidence() {
        return number("hawaii_get_route_cache_confidence", 0);
    }

    public static int getRouteMode() {
        return number("hawaii_get_route_mode", 0);
    }

    public static int getRouteNotifyConfidence() {
        return number("hawaii_get_route_notify_confidence", 0);
    }

    public static Object getTrafficPredictSwitch() {
        return null;
    }

    public static int getWayOutTimeoutRetryCount() {
        return number("hawaii_get_way_out_timeout_retry_count", 0);
    }

    public static int getYawConfidenceHigh() {
        return number("hawaii_get_yaw_confidence_high", 0);
    }

    public static int getYawConfidenceLow() {
        return number("hawaii_get_yaw_confidence_low", 0);
    }

    public static int getYawResidentialThreshold() {
        return number("hawaii_get_yaw_residential_threshold", 0);
    }

    public static boolean i0() {
        return on("hawaii_i0");
    }

    public static final boolean B0 = on("hawaii_B0");

    public static boolean f0() {
        return on("hawaii_f0");
    }

    public static boolean n0() {
        return on("hawaii_n0");
    }

    public static boolean V() {
        return on("hawaii_V");
    }

    public static boolean Z() {
        return on("hawaii_Z");
    }

    public static boolean isBrowseLabelMarkersEnabled() {
        return on("hawaii_is_browse_label_markers_enabled");
    }

    public static boolean isCrossBorderEnabled() {
        return on("hawaii_is_cross_border_enabled");
    }

    public static boolean isDynamicRouteReplaceEnabled() {
        return on("hawaii_is_dynamic_route_replace_enabled");
    }

    public static boolean isEtaTrafficEnabled() {
        return on("hawaii_is_eta_traffic_enabled");
    }

    public static boolean isFallbackSearchDisabled() {
        return on("hawaii_is_fallback_search_disabled");
    }

    public static boolean isModelStopEnabled() {
        return on("hawaii_is_model_stop_enabled");
    }

    public static boolean isModelTrafficEnabled() {
        return on("hawaii_is_model_traffic_enabled");
    }

    public static boolean isMultiRouteReplaceEnabled() {
        return on("hawaii_is_multi_route_replace_enabled");
    }

    public static boolean isNaviModelEnabled() {
        return on("hawaii_is_navi_model_enabled");
    }

    public static boolean isOneWayCheckEnabled() {
        return on("hawaii_is_one_way_check_enabled");
    }

    public static boolean isParallelTrafficEnabled() {
        return on("hawaii_is_parallel_traffic_enabled");
    }

    public static boolean isParkingClearEnabled() {
        return on("hawaii_is_parking_clear_enabled");
    }

    public static boolean isPassengerRetryDisabled() {
        return on("hawaii_is_passenger_retry_disabled");
    }

    public static boolean isPushTrafficEnabled() {
        return on("hawaii_is_push_traffic_enabled");
    }

    public static boolean isRefreshMvpEnabled() {
        return on("hawaii_is_refresh_mvp_enabled");
    }

    public static boolean isRequestStateEnabled() {
        return on("hawaii_is_request_state_enabled");
    }

    public static boolean isRequestTimeoutEnabled() {
        return on("hawaii_is_request_timeout_enabled");
    }

    public static boolean isRetryDisabled() {
        return on("hawaii_is_retry_disabled");
    }

    public static boolean isRunTrafficTaskOnChangeRoute() {
        return on("hawaii_is_run_traffic_task_on_change_route");
    }

    public static boolean isSelfDriveMvpEnabled() {
        return on("hawaii_is_self_drive_mvp_enabled");
    }

    public static boolean isSoftWayOutRerouteEnabled() {
        return on("hawaii_is_soft_way_out_reroute_enabled");
    }

    public static boolean isTotalRoutePkgEnabled() {
        return on("hawaii_is_total_route_pkg_enabled");
    }

    public static boolean isTotalRouteTrafficEnabled() {
        return on("hawaii_is_total_route_traffic_enabled");
    }

    public static boolean isTrafficEventEnabled() {
        return on("hawaii_is_traffic_event_enabled");
    }

    public static boolean isTrafficPointToEngineEnabled() {
        return on("hawaii_is_traffic_point_to_engine_enabled");
    }

    public static boolean isWayOutSearchInModel() {
        return on("hawaii_is_way_out_search_in_model");
    }

    public static boolean isWayOutTimeoutEnabled() {
        return on("hawaii_is_way_out_timeout_enabled");
    }

    public static boolean o0() {
        return on("hawaii_o0");
    }

    public static boolean t0() {
        return on("hawaii_t0");
    }

    public static boolean useNaviModel() {
        return on("hawaii_use_navi_model");
    }
}
