package com.didi.sdk.keyreport.tools;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/** The report's tracking events. */
public final class OmegaUtil {
    private OmegaUtil() {
    }

    /** The vote window was shown. */
    public static void map_report_window_sw(Map<String, String> attrs) {
        Omega.trackEvent("map_report_window_sw", attrs == null ? new HashMap<String, String>() : attrs);
    }

    /** The risk card was shown, with ("yes") or without ("no") its picture. */
    public static void pub_map_selfdriving_riskcard_sw(String tripId, String picShown) {
        Map<String, String> attrs = new HashMap<>();
        attrs.put("tripid", tripId);
        attrs.put("is_pic", picShown);
        Omega.trackEvent("pub_map_selfdriving_riskcard_sw", attrs);
    }
}
