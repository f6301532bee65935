/*
 * Sends analytics events through Omega. Each method puts its arguments into a new attribute map
 * under fixed keys and tracks one named event.
 */
package com.didi.nav.sdk.driver.utils;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/** Analytics events of the order navigation. */
public final class DriverOmegaReport {
    private DriverOmegaReport() {
    }

    /** A failed request: type 1 transport failure, 2 unreadable answer. */
    public static void reportHttpResFail(String name, int type) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("name", name);
        // Stored as a boxed Integer, not as text.
        attrs.put("type", type);
        Omega.trackEvent("tech_map_http_res_fail", attrs);
    }

    public static void reportSettingWindowSelected(String page, android.content.Context context) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("page", page);
        Omega.trackEvent("map_driver_setting_window_selected", attrs);
    }

    public static void reportQuickSettingShow(String navigationState, String page) {
        Map<String, Object> attrs = new HashMap<>();
        // The first argument is sent under the key navi_state.
        attrs.put("navi_state", navigationState);
        attrs.put("page", page);
        Omega.trackEvent("map_driver_quick_setting_sw", attrs);
    }
}
