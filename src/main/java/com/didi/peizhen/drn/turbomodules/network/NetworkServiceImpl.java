/*
 * Reads every answer fresh from system services obtained through the application context and keeps
 * no state between calls. isNetworkAvailable and getNetworkState share activeNetwork, so both
 * agree on what counts as connected. A missing service resolves to false, an empty string or
 * STATE_NONE instead of throwing.
 */
package com.didi.peizhen.drn.turbomodules.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.didi.peizhen.base.BaseApplication;

/**
 * Answers the network queries from the device's own managers.
 */
public class NetworkServiceImpl implements NetworkService {

    /** getNetworkState: no connection, Wi-Fi, mobile data, another type. */
    public static final int STATE_NONE = 0;
    public static final int STATE_WIFI = 1;
    public static final int STATE_MOBILE = 2;
    public static final int STATE_OTHER = 3;

    /**
     * Every lookup uses the application instance, which outlives any screen.
     */
    private Context context() {
        return BaseApplication.getApplication();
    }

    private NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null ConnectivityManager is treated like having no active network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    @Override
    public boolean isAirplaneModeOn() {
        // The default 0 reads an absent setting as airplane mode off.
        return Settings.Global.getInt(context().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    @Override
    public boolean isSimReady() {
        TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_READY counts. An absent, locked or unknown SIM gives false.
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    @Override
    public boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    @Override
    public String getWifiSSID() {
        WifiManager wm = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        // No manager, no connection info or no SSID all yield an empty string. Otherwise quotes
        // are stripped, so "Office" becomes Office.
        if (info == null || info.getSSID() == null) {
            return "";
        }
        // The platform quotes a UTF-8 SSID.
        return info.getSSID().replace("\"", "");
    }

    @Override
    public boolean isMobileDataOn() {
        TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        // Reports whether the mobile data setting is on, not whether data is currently carrying
        // traffic.
        return tm != null && tm.isDataEnabled();
    }

    @Override
    public int getNetworkState() {
        NetworkInfo info = activeNetwork();
        // A network that exists but is not connected counts as none, matching isNetworkAvailable.
        if (info == null || !info.isConnected()) {
            return STATE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return STATE_WIFI;
        }
        // Any type other than Wi-Fi or mobile, such as Ethernet or VPN, falls to STATE_OTHER.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? STATE_MOBILE : STATE_OTHER;
    }
}
