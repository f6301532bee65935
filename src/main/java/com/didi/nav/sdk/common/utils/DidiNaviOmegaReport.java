package com.didi.nav.sdk.common.utils;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/** Analytics events of the navigation guidance. */
public final class DidiNaviOmegaReport {
    private DidiNaviOmegaReport() {
    }

    /** A faster route was offered: the navigation's common attributes, the saving's unit, its id. */
    public static void reportFastRoadShow(Map<String, Object> common, String unit, String reportId) {
        Map<String, Object> attrs = new HashMap<>(common);
        attrs.put("unit", unit);
        attrs.put("report_id", reportId);
        Omega.trackEvent("map_navi_fast_road_sw", attrs);
    }
}
