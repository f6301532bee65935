// Stand-in for the wireless security (WSG) SDK: a collection for a business scene is the device's
// basic facts as JSON, with no signing.
package com.didi.security.wireless.adapter;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityWrapper {

    /** Collection mode: COM once the user agreed and signed in, UNCOM before. */
    public enum uMode {
        COM, UNCOM
    }

    private static volatile uMode mode = uMode.UNCOM;
    private static volatile ISecurityInfo securityInfo;

    /** Sets the collection mode. */
    public static void B(Context context, uMode newMode) {
        mode = newMode;
    }

    /** Starts the SDK with the app's session provider; it reports a successful start (0). */
    public static void f(Context context, ISecurityInfo info) {
        securityInfo = info;
        info.onInit(0);
    }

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
