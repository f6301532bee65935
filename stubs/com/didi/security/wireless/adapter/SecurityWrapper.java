// Stand-in for the wireless security (WSG) SDK: plain. A collection for a business scene is the
// device's facts (WsgSecInfo) as JSON, with no signing; reports are logged. No native engine here.
package com.didi.security.wireless.adapter;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.didichuxing.security.safecollector.WsgSecInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class SecurityWrapper {
    /** Whether the user agreed to collection. */
    public enum uMode {
        COM,
        UNCOM
    }

    private static volatile Context context;
    private static volatile ISecurityInfo info;
    private static volatile uMode mode = uMode.UNCOM;

    private SecurityWrapper() {
    }

    /** Sets the user mode. */
    public static void B(Context ctx, uMode userMode) {
        context = ctx.getApplicationContext();
        mode = userMode;
    }


    /** Initialises with the user info; onInit gets 0. */
    public static void f(Application application, ISecurityInfo securityInfo) {
        context = application;
        info = securityInfo;
        WsgSecInfo.H(application);
        if (securityInfo != null) {
            securityInfo.onInit(0);
        }
    }

    /** Collects for the scene: the device's facts, with the app's and the user's once known. */
    public static String c(String scene) {
        Context ctx = context;
        try {
            JSONObject o = new JSONObject();
            o.put("scene", scene);
            o.put("ts", System.currentTimeMillis());
            o.put("model", WsgSecInfo.d0(ctx));
            o.put("os", WsgSecInfo.l0(ctx));
            o.put("mode", mode.name());
            if (ctx != null) {
                o.put("pkg", WsgSecInfo.n0(ctx));
                o.put("appVersion", WsgSecInfo.q(ctx));
                o.put("deviceId", WsgSecInfo.C(ctx));
            }
            ISecurityInfo i = info;
            if (i != null) {
                o.put("uid", i.getUid());
            }
            return o.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    public static void report(String phase, String data) {
        Log.i("SecurityWrapper", phase + " " + data);
    }
}
