package com.didi.nav.sdk.common.utils;

import android.content.Context;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/** Analytics events of the navigation screens. */
public final class NavigationOmegaReport {
    /** The order the next events belong to ("" for self-drive). */
    static String orderId = "";

    private NavigationOmegaReport() {
    }

    public static void setOrderId(String id) {
        orderId = id;
    }

    /** Starts the analytics of the navigation screens with the host's context (none given: left as it is). */
    public static void init(Context context) {
        if (context != null) {
            Omega.init(context);
        }
    }

    /** A button of the navigation screen was tapped: its number. */
    public static void reportClick(String button) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("button", button);
        Omega.trackEvent("map_navi_button_ck", attrs);
    }

    /** A card of the navigation screen was tapped: which one. */
    public static void reportCardClick(String card) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("card", card);
        Omega.trackEvent("map_navi_card_ck", attrs);
    }

    /** The media volume was checked when guidance began: where, and the navigation volume set. */
    public static void reportVoiceCheck(String tag, String volume) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("tag", tag);
        attrs.put("volume", volume);
        Omega.trackEvent("map_navi_voice_check", attrs);
    }

    /** More than one navigation engine wrapper is alive: their hashes and count. */
    public static void reportMultiWrapper(String wrappers, int count) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("wrappers", wrappers);
        attrs.put("count", count);
        attrs.put("order_id", orderId);
        Omega.trackEvent("map_navi_multi_wrapper", attrs);
    }
}
