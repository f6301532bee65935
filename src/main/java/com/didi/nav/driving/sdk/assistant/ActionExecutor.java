/*
 * Routes one assistant action to the navigation callback registered with VAManager. Fixed setting
 * commands go to the matching setter, names beginning with search or poi go to the search and POI
 * handlers, and anything else goes to the route handler. The result is false for a dropped action
 * or for a setter that returns 2.
 */
package com.didi.nav.driving.sdk.assistant;

import android.content.Context;

import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.nav.sdk.common.assistant.SelfNavigationCallback;
import com.didi.nav.sdk.common.assistant.VAManager;
import com.didi.nav.sdk.common.utils.MR2Log;

/** Carries out an assistant action on the self-drive navigation page. */
public final class ActionExecutor {
    private ActionExecutor() {
    }

    /** Hands the action of the current session to the page's navigation callback by its kind. */
    public static boolean execute(Context context, ActionResult data, String sessionId) {
        SelfNavigationCallback callback = VAManager.getInstance().getNavigationCallback();
        // A null sessionId accepts an action from any session; a non-null one must equal the
        // action's own sessionId, otherwise the action is logged and refused.
        if (data == null || callback == null || (sessionId != null && !sessionId.equals(data.sessionId))) {
            MR2Log.e("ActionExecutor", "action dropped, session " + sessionId);
            return false;
        }
        // A null action becomes empty, matches no case or prefix, and so reaches
        // handleRouteAction.
        String action = data.action == null ? "" : data.action;
        // The settings commands, named as the assistant's command panel (ActionView) names them.
        switch (action) {
            case "navi_traffic_on":
            case "navi_traffic_off":
                // Setters return an int and only 2 counts as failure; navi_traffic_off passes
                // false because it doesn't end with _on.
                return callback.setRouteTraffic(context, action.endsWith("_on")) != 2;
            case "navi_voice_on":
            case "navi_voice_off":
                return callback.setNavVoice(context, action.endsWith("_on")) != 2;
            case "navi_mode_switch_day":
            case "navi_mode_switch_night":
                // Strips the prefix, so the callback gets day or night.
                return callback.setDayNightMode(context, action.substring("navi_mode_switch_".length())) != 2;
            case "navi_view_switch_follow":
                return callback.setNavDirection(context, "follow_car_head") != 2;
            case "navi_view_switch_north":
                return callback.setNavDirection(context, "north") != 2;
            default:
                break;
        }
        if (action.startsWith("search")) {
            return callback.handleSearchAction(data);
        } else if (action.startsWith("poi")) {
            return callback.handlePoiAction(data);
        }
        return callback.handleRouteAction(data);
    }
}
