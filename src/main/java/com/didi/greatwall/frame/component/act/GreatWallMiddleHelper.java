/*
 * Static helpers that run the stored flow and post-process its result. navigate takes the params
 * and listener left in Constants and starts navigation through Protocol. On finish it adds the
 * greatId to the result, maps codes 100 and 101, forwards the result and reports it as event 49.
 */
package com.didi.greatwall.frame.component.act;

import android.content.Context;

import com.didi.greatwall.frame.component.protocol.Protocol;
import com.didi.greatwall.frame.component.toolkit.Constants;
import com.didi.greatwall.frame.manager.GreatWallParams;
import com.didi.greatwall.frame.report.LogReport;
import com.didi.greatwall.protocol.ComponentListener;
import com.didi.greatwall.util.log.GLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GreatWallMiddleHelper {

    /**
     * Converts to the application context so navigation does not hold on to the caller's context.
     */
    public static void navigateFrom(final Context context) {
        final Context appContext = context.getApplicationContext();
        navigate(appContext);
    }

    public static void navigate(final Context appContext) {
        final GLogger logger = GLogger.getInstance();
        final GreatWallParams params = Constants.greatWallParams;
        final ComponentListener listener = Constants.componentListener;
        // The stored listener is taken and cleared before navigation, so a later navigate can't
        // deliver to it again.
        Constants.componentListener = null;
        try {
            logger.info("GreatWallMiddleActivity Protocol.navigation " + (params != null ? params.toString() : ""));
            // Navigation starts with an empty id and null extra data; everything the callback
            // needs comes from the params and listener captured above.
            Protocol.navigateById(appContext, "", null, new ComponentListener() {
                @Override
                public void onFinish(int code, JSONObject result) {
                    result = addGreatId(result, params);
                    // The greatId is added before the code is mapped, so a component finishing
                    // with 100 and a null result reaches the listener as code 2 with {"greatId":
                    // ...}.
                    code = mapResultCode(code);
                    if (listener != null) listener.onFinish(code, result);
                    logResult(code, result);
                }
            });
        } catch (Exception ex) {
            logger.error("GreatWallMiddleActivity  => " + ex.getMessage());
            // On a thrown exception the listener receives 101 as is, and no event 49 is reported.
            if (listener != null) listener.onFinish(101, null);
        }
    }

    /**
     * Creates the object when the result is null and uses an empty greatId when no params were
     * stored, so the listener always gets a non-null result.
     */
    public static JSONObject addGreatId(JSONObject result, GreatWallParams params) {
        if (result == null) result = new JSONObject();
        String greatId = params != null ? params.getGreatId() : "";
        try {
            result.put("greatId", greatId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void logResult(int code, JSONObject result) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("code", code);
        if (result != null) {
            params.put("result", result);
        }
        LogReport.getInstance().reportWithParams("49", params);
    }

    /**
     * Only 100 and 101 are rewritten, to 2 and 4; every other code, such as 0 or 1, passes through
     * unchanged.
     */
    public static int mapResultCode(int code) {
        if (code == 100) {
            code = 2;
        } else if (code == 101) {
            code = 4;
        }
        return code;
    }

}
