// Stand-in for the navigation SDK's remote switches (com.didi.hawiinav.common.utils.ApolloHawaii): each
// switch is read from the Apollo toggle of the same name (off when the toggle is absent), each number
// from that toggle's parameter, falling back to the SDK default.
package com.didi.hawiinav.common.utils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

public final class ApolloHawaii {
    private ApolloHawaii() {
    }

    static boolean on(String name) {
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

    static String text(String name, String def) {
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

    // ---- members added for nav-engine callers ----
    public static boolean IS_RENDER_DROP_FRAME = false;
    public static boolean TRAFFIC_DRAWER_ENABLED = false;
    public static boolean disableOrderTravel = false;
    public static boolean syncPassengerRouteByRecalculate = false;

    public static int getGpsWeakToastInterval() {
        return 0;
    }

    public static String getGpsWeakToastText() {
        return null;
    }

    public static int getGpsWeakVoiceInterval() {
        return 0;
    }

    public static String getGpsWeakVoiceText() {
        return null;
    }

    public static int getHighConfidenceThreshold() {
        return 0;
    }

    public static int getLowConfidenceThreshold() {
        return 0;
    }

    public static int getParallelHighConfidence() {
        return 0;
    }

    public static int getParallelLowConfidence() {
        return 0;
    }

    public static int getRejectAvoidJamTimes() {
        return 0;
    }

    public static int getRequestTimeoutSeconds() {
        return 0;
    }

    public static int getRouteABTest() {
        return 0;
    }

    public static int getRouteCacheConfidence() {
        return 0;
    }

    public static int getRouteMode() {
        return 0;
    }

    public static int getRouteNotifyConfidence() {
        return 0;
    }

    public static Object getTrafficPredictSwitch() {
        return null;
    }

    public static int getWayOutTimeoutRetryCount() {
        return 0;
    }

    public static int getYawConfidenceHigh() {
        return 0;
    }

    public static int getYawConfidenceLow() {
        return 0;
    }

    public static int getYawResidentialThreshold() {
        return 0;
    }

    public static boolean i0() {
        return false;
    }

    public static boolean isBrowseLabelMarkersEnabled() {
        return false;
    }

    public static boolean isCrossBorderEnabled() {
        return false;
    }

    public static boolean isDynamicRouteReplaceEnabled() {
        return false;
    }

    public static boolean isEtaTrafficEnabled() {
        return false;
    }

    public static boolean isFallbackSearchDisabled() {
        return false;
    }

    public static boolean isModelStopEnabled() {
        return false;
    }

    public static boolean isModelTrafficEnabled() {
        return false;
    }

    public static boolean isMultiRouteReplaceEnabled() {
        return false;
    }

    public static boolean isNaviModelEnabled() {
        return false;
    }

    public static boolean isOneWayCheckEnabled() {
        return false;
    }

    public static boolean isParallelTrafficEnabled() {
        return false;
    }

    public static boolean isParkingClearEnabled() {
        return false;
    }

    public static boolean isPassengerRetryDisabled() {
        return false;
    }

    public static boolean isPushTrafficEnabled() {
        return false;
    }

    public static boolean isRefreshMvpEnabled() {
        return false;
    }

    public static boolean isRequestStateEnabled() {
        return false;
    }

    public static boolean isRequestTimeoutEnabled() {
        return false;
    }

    public static boolean isRetryDisabled() {
        return false;
    }

    public static boolean isRunTrafficTaskOnChangeRoute() {
        return false;
    }

    public static boolean isSelfDriveMvpEnabled() {
        return false;
    }

    public static boolean isSoftWayOutRerouteEnabled() {
        return false;
    }

    public static boolean isTotalRoutePkgEnabled() {
        return false;
    }

    public static boolean isTotalRouteTrafficEnabled() {
        return false;
    }

    public static boolean isTrafficEventEnabled() {
        return false;
    }

    public static boolean isTrafficPointToEngineEnabled() {
        return false;
    }

    public static boolean isWayOutSearchInModel() {
        return false;
    }

    public static boolean isWayOutTimeoutEnabled() {
        return false;
    }

    public static boolean o0() {
        return false;
    }

    public static boolean t0() {
        return false;
    }

    public static boolean useNaviModel() {
        return false;
    }
}
