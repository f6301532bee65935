// Stand-in for the wireless security collector SDK: device and app facts read from Android.
package com.didichuxing.security.safecollector;

import android.os.Build;

public final class WsgSecInfo {
    private static final String deviceId = "";

    private WsgSecInfo() {
    }

    public static String getDeviceId() {
        return deviceId;
    }


    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
