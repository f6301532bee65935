/*
 * Supplies the push connection settings as a JSON string through getSettings. createProtoJson
 * wraps protocol entries in an array under the key "l". The only entry it adds comes from
 * addPushV4, whose tunable numbers come from the experiment of the "driver_push_sdk_multipoint"
 * toggle. If a JSON error occurs while that entry is built, the entry is dropped and the array is
 * left empty, so the call does not fail.
 */
package com.didi.sdk.push;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ServiceProvider({ISetting.class})
public class PushDriverSetting implements ISetting {
    // Builds a protocol entry from fixed values only: version "2", priority 2, TLS on port 25443,
    // and write values of 5000 and 10000. It returns null if any put throws.
    private static JSONObject addPushV2() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", "push_new");
            jsonObject.put("type", PushItem.LoadType.LOAD_FROM_NAME);
            jsonObject.put("ver", "2");
            jsonObject.put("supportJni2", true);
            jsonObject.put("priority", 2);
            jsonObject.put("tls", true);
            jsonObject.put("port", 25443);
            jsonObject.put("writeBufCheckRepeat", 5000);
            jsonObject.put("writeTimeout", 10000);
            return jsonObject;
        } catch (JSONException e) {
            return null;
        }
    }

    private static JSONObject addPushV4() {
        // The result of the toggle's a() is only logged here; the entry is built whatever it
        // returns.
        IToggle iToggle = Apollo.o("driver_push_sdk_multipoint");
        IExperiment iExperiment = iToggle.c();
        PushLog.d("push-debug", "driver_push_sdk_multipoint->allow=" + iToggle.a());
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", "push_new_v2");
            jsonObject.put("type", PushItem.LoadType.LOAD_FROM_NAME);
            jsonObject.put("ver", "4");
            jsonObject.put("supportJni2", true);
            jsonObject.put("priority", 3);
            jsonObject.put("tls", true);
            jsonObject.put("port", 25641);
            // Each tunable field takes whatever iExperiment.b returns for its short key, with the
            // boxed number or empty string passed as the second argument, so the JSON value type
            // follows what b returns.
            jsonObject.put("writeBufCheckRepeat", iExperiment.b("wb_chk_rep", Integer.valueOf(5000)));
            jsonObject.put("writeTimeout", iExperiment.b("w_timeout", Integer.valueOf(10000)));
            jsonObject.put("routeType", iExperiment.b("route_type", Integer.valueOf(1)));
            jsonObject.put("heartBeatInterval", iExperiment.b("hb_intvl", Integer.valueOf(5)));
            jsonObject.put("heartBeatRetryInterval", iExperiment.b("hb_r_intvl", Integer.valueOf(5)));
            jsonObject.put("confVersion", iExperiment.b("conf_ver", Integer.valueOf(0)));
            jsonObject.put("fluxMsgType", iExperiment.b("flux_msg_type", ""));
            return jsonObject;
        } catch (JSONException e) {
            PushLog.d("push-debug", "addPushV4->" + e.toString());
            return null;
        }
    }

    private static String createProtoJson() {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = addPushV4();
        // When addPushV4 returns null, the result is {"l":[]}.
        if (jsonObject != null) {
            jsonArray.put(jsonObject);
        }
        JSONObject result = new JSONObject();
        try {
            result.put("l", jsonArray);
            return result.toString();
        } catch (JSONException e) {
            // On failure this returns whatever result holds at that point.
            return result.toString();
        }
    }

    @Override
    public String getSettings() {
        PushLog.d("push-debug", "使用了Driver adapter逻辑");
        return createProtoJson();
    }
}
