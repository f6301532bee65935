package com.didi.hummerx.internal.tcp;

import android.content.Context;

/**
 * Settings of the push socket: the app, the environment it connects to and the driver it
 * connects for.
 */
public class OnePushSocketManager {

    public static Context sContext;
    public static int sEnvType;
    public static IDriverInfo sDriverInfo;

    public static void init(Context context, int envType, IDriverInfo driverInfo) {
        sContext = context.getApplicationContext();
        sEnvType = envType;
        sDriverInfo = driverInfo;
    }
}
