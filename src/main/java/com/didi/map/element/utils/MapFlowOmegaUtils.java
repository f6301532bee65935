package com.didi.map.element.utils;

import com.didi.map.element.card.MapFlowSceneParam;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/** Events of the map-flow cards: the card, the button or text acted on, and the page. */
public final class MapFlowOmegaUtils {
    private MapFlowOmegaUtils() {
    }

    public static void trackMapFlowCardConfirm(String text, int cardType, MapFlowSceneParam param) {
        track("map_flow_card_confirm_ck", text, cardType, param);
    }

    public static void trackMapFlowCardLeave(String text, int cardType, MapFlowSceneParam param) {
        track("map_flow_card_leave_ck", text, cardType, param);
    }

    public static void trackMapFlowCardForcePassiveClose(String title, int cardType, MapFlowSceneParam param) {
        track("map_flow_card_passive_close", title, cardType, param);
    }

    private static void track(String event, String text, int cardType, MapFlowSceneParam param) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("text", text);
        attrs.put("card_type", cardType);
        if (param != null) {
            attrs.put("entrance_page_id", param.entrancePageId);
            attrs.put("page_id", param.pageId);
        }
        Omega.trackEvent(event, attrs);
    }
}
