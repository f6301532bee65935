// Stand-in for the wireless security (WSG) SDK: a collection for a business scene is the device's
// basic facts as JSON, with no signing.
package com.didi.security.wireless.adapter;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityWrapper {

    /** Collects for the scene. */
    public static String c(String scene) {
        try {
            return new JSONObject()
                    .put("scene", scene)
                    .put("model", Build.MODEL)
                    .put("os", Build.VERSION.RELEASE)
                    .put("ts", System.currentTimeMillis())
                    .toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
