/*
 * Reads the SSID of the current Wi-Fi connection from WifiManager through the application context
 * and reports it through the callback. Any thrown exception becomes error code 1 carrying the
 * exception message, and the method returns false.
 */
package com.didi.drn.hummerx.sensitive;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class SensitiveInfoServiceImpl implements SensitiveInfoService {
    public final Context appContext;

    public SensitiveInfoServiceImpl(Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    public boolean queryWifiSsid(SensitiveInfoCallback callback, SensitiveInfoErrorCallback errorCallback) {
        try {
            WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            String ssid = info.getSSID();
            // Android wraps a named SSID in double quotes, so a quoted value such as "Home"
            // becomes Home; unquoted values are kept.
            if (ssid != null && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
            if (callback != null) {
                // With Wi-Fi off, an empty string is sent whatever the connection info says, and a
                // null SSID also becomes empty.
                if (wifiManager.isWifiEnabled()) {
                    callback.onResult(ssid == null ? "" : ssid);
                } else {
                    callback.onResult("");
                }
            }
            // True even when no callback was supplied.
            return true;
        } catch (Exception e) {
            if (errorCallback != null) {
                errorCallback.onError(1, e.getMessage());
            }
            return false;
        }
    }
}
