/*
 * Each public method fixes an event id and hands off to one of three private builders. Each
 * builder fills a fresh HashMap and passes it to Omega.trackEvent. trackPage sends the two page
 * ids. trackStation sends the card type plus the station entity's fields. track sends the text,
 * the card type and, when a scene param is given, its page ids. A null entity or param only leaves
 * those keys out; the event is still sent.
 */
package com.didi.map.element.utils;

import com.didi.map.element.card.MapFlowSceneParam;
import com.didi.map.element.card.station.model.MapStationTrackEntity;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/** Events of the map-flow cards: the card, the button or text acted on, and the page. */
public final class MapFlowOmegaUtils {
    private MapFlowOmegaUtils() {
    }

    public static void trackMapFlowCardConfirm(String text, int cardType, MapFlowSceneParam param) {
        // The text argument goes under the key "text", next to the card type.
        track("map_flow_card_confirm_ck", text, cardType, param);
    }

    public static void trackMapFlowCardLeave(String text, int cardType, MapFlowSceneParam param) {
        track("map_flow_card_leave_ck", text, cardType, param);
    }

    public static void trackMapFlowCardForcePassiveClose(String title, int cardType, MapFlowSceneParam param) {
        // The title is sent under the same "text" key as the other card events.
        track("map_flow_card_passive_close", title, cardType, param);
    }

    public static void trackMapStationCancelClick(String entrancePageId, String pageId) {
        // Sends only the entrance page id and the page id, with no card type.
        trackPage("map_station_cancel_ck", entrancePageId, pageId);
    }

    public static void trackMapStationConfirmClick(String entrancePageId, String pageId) {
        trackPage("map_station_confirm_ck", entrancePageId, pageId);
    }

    public static void trackMapStationNotInThisAreaClick(String entrancePageId, String pageId) {
        trackPage("map_station_not_in_area_ck", entrancePageId, pageId);
    }

    public static void trackMapStationDoubleRollerShow(String entrancePageId, String pageId) {
        trackPage("map_station_double_roller_sw", entrancePageId, pageId);
    }

    public static void trackMapStationDataListPageShow(MapStationTrackEntity entity, int cardType) {
        // Sends the given card type together with the station entity's fields.
        trackStation("map_station_data_list_sw", entity, cardType);
    }

    public static void trackMapStationInvalidRecommendPointShow(MapStationTrackEntity entity) {
        // This event has no card type of its own, so -1 is sent in its place.
        trackStation("map_station_invalid_recommend_point_sw", entity, -1);
    }

    private static void trackPage(String event, String entrancePageId, String pageId) {
        // A new map for each call, so events never share or leak attributes.
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("entrance_page_id", entrancePageId);
        attrs.put("page_id", pageId);
        Omega.trackEvent(event, attrs);
    }

    private static void trackStation(String event, MapStationTrackEntity entity, int cardType) {
        Map<String, Object> attrs = new HashMap<>();
        // card_type is put before the null check, so it is sent even without an entity.
        attrs.put("card_type", cardType);
        if (entity != null) {
            attrs.put("poi_id", entity.poi_id);
            attrs.put("search_id", entity.search_id);
            attrs.put("phone", entity.phone);
            // The int field is boxed into the map under the key city_id.
            attrs.put("city_id", entity.city_Id);
        }
        Omega.trackEvent(event, attrs);
    }

    private static void track(String event, String text, int cardType, MapFlowSceneParam param) {
        Map<String, Object> attrs = new HashMap<>();
        // A null text is kept as a null value, which HashMap accepts.
        attrs.put("text", text);
        attrs.put("card_type", cardType);
        if (param != null) {
            // The page ids are sent only when a scene param is given.
            attrs.put("entrance_page_id", param.entrancePageId);
            attrs.put("page_id", param.pageId);
        }
        Omega.trackEvent(event, attrs);
    }
}
