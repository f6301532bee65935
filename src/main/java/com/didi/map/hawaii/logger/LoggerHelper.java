package com.didi.map.hawaii.logger;

import android.content.Context;
import android.util.Log;

/**
 * The shared-route log of the driver side: lines go to the system log, tagged with the driver's
 * phone number once it is known.
 */
public final class LoggerHelper {
    private static final String TAG = "hawaii_sctx";
    private static Context sContext;
    private static String sPhoneNum = "";

    private LoggerHelper() {
    }

    public static void init(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static void setPhonenum(String phoneNum) {
        sPhoneNum = phoneNum == null ? "" : phoneNum;
    }

    public static void bamaiLogForDriver(String msg) {
        Log.i(TAG, "[" + sPhoneNum + "] " + msg);
    }
}
