// Stand-in for the security base SDK (dfbasesdk): the kind of the active network.
package com.didichuxing.dfbasesdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    /** The network type: "wifi", "2g", "3g", "4g", "5g", "unknown" or "none". */
    public static final class NetworkType {
        public final String type;

        NetworkType(String type) {
            this.type = type;
        }
    }

    @SuppressWarnings("deprecation")
    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return new NetworkType("none");
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return new NetworkType("wifi");
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return new NetworkType("2g");
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return new NetworkType("3g");
            case TelephonyManager.NETWORK_TYPE_LTE:
                return new NetworkType("4g");
            case TelephonyManager.NETWORK_TYPE_NR:
                return new NetworkType("5g");
            default:
                return new NetworkType("unknown");
        }
    }

    public static boolean isWifi(Context context) {
        return "wifi".equals(getNetworkType(context).type);
    }
}
