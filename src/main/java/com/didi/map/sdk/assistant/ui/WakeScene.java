/*
 * Defines the voice-wake scenes, each pairing a local scene key with the name sent to the server,
 * and supplies per-scene text and event data. The three route-change scenes read their prompt
 * texts from a lazily fetched toggle that each constant caches in its own field, while the two
 * destination scenes always get empty text. getPageProperties turns a scene into a JSON key-value
 * fragment whose opt_type tells the destination scenes apart from the route changes.
 */
package com.didi.map.sdk.assistant.ui;

import androidx.annotation.RestrictTo;

import com.didi.map.sdk.assistant.log.NaviAssistantLogger;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 场景枚举
 */
public enum WakeScene {
    RAPID_CHARGE("rapid_charge", "fastest_charge"),
    FAST_ROUTE("route_switch", "faster_route"),
    AVOID_JAM("avoid_jam", "avoid_jam"),
    MODIFY_DEST_SINGLE("end_poi_confirm", "end_poi_confirm"),
    MODIFY_DEST_MULTI("end_poi_select", "end_poi_select");

    private static final String TAG = "WakeScene";
    public String scene;
    //发送给服务端的场景名
    public String sceneNameForServer;
    /**
     * Cached per constant once fetched; since each enum constant is a single instance, every
     * caller of a given scene shares this value.
     */
    private IToggle iToggle;

    WakeScene(String scene, String sceneNameForServer) {
        this.scene = scene;
        this.sceneNameForServer = sceneNameForServer;
    }

    /**
     * Fetches only while the field is null, so a null result is not remembered and is retried on
     * the next call.
     */
    private void ensureToggle() {
        if (iToggle == null) {
            iToggle = Apollo.o("gray_map_navi_assistant_text");
        }
    }

    private static void log(String str) {
        NaviAssistantLogger.getInstance().log2sd(TAG, str);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public String getWakeSceneContents() {
        switch (this) {
            case RAPID_CHARGE:
            case AVOID_JAM:
            case FAST_ROUTE:
                ensureToggle();
                // When no toggle is available the case falls through to default and returns an
                // empty string.
                if (iToggle != null) {
                    final String addText = iToggle.c().b("add_text", "");
                    log("getWakeSceneContents addText=" + addText);
                    return addText;
                }
            default:
                return "";
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public String getCustomListeningContents() {
        // Same rules as getWakeSceneContents, but reads the recommend_text key instead of
        // add_text.
        switch (this) {
            case RAPID_CHARGE:
            case AVOID_JAM:
            case FAST_ROUTE:
                ensureToggle();
                if (iToggle != null) {
                    final String recomendText = iToggle.c().b("recommend_text", "");
                    log("getCustomListeningContents recommendText=" + recomendText);
                    return recomendText;
                }
            default:
                return "";
        }
    }

    public boolean isChangeRouteWakeScene() {
        return this == AVOID_JAM || this == RAPID_CHARGE || this == FAST_ROUTE;
    }

    public boolean isModifyDestWakeScene() {
        return this == MODIFY_DEST_SINGLE || this == MODIFY_DEST_MULTI;
    }

    //快充路线, 快速路线，回避拥堵, 修改目的地单个，多个 pageProperties数据
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public String getPageProperties() {
        try {
            String eventName = sceneNameForServer;
            StringBuilder pageProperties = new StringBuilder();
            JSONObject eventInfo = new JSONObject();
            eventInfo.put("event_name", eventName);
            // MODIFY_DEST_MULTI maps to 3, MODIFY_DEST_SINGLE to 2 and the three route-change
            // scenes to 1.
            eventInfo.put("opt_type", this == MODIFY_DEST_MULTI ? 3 : (this == MODIFY_DEST_SINGLE ? 2 : 1));
            // The result is a bare key-value fragment, not a whole object: for MODIFY_DEST_SINGLE
            // it reads "pop_event_info":{"event_name":"end_poi_confirm","opt_type":2}, so it
            // parses only inside an enclosing object.
            return pageProperties.append("\"pop_event_info\"").append(":").append(eventInfo.toString()).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when building the JSON throws, so callers can receive null.
        return null;
    }

    @Override
    public String toString() {
        // Prints the local scene key, so FAST_ROUTE shows as WakeScene:route_switch; name() still
        // gives the constant name.
        return "WakeScene:" + scene;
    }

}
