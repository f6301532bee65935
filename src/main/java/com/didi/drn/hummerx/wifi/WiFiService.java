/*
 * Contract for connectivity checks and for an asynchronous Wi-Fi snapshot, delivered as a
 * WiFiModule or as an error code and message.
 */
package com.didi.drn.hummerx.wifi;

public interface WiFiService {
    boolean isWifi();

    boolean isNetworkEnable();

    boolean getCurrentWiFiInfo(WiFiInfoCallback successCallback, WiFiErrorCallback errorCallback);

    interface WiFiInfoCallback {
        void onInfo(WiFiManager.WiFiModule map);
    }


    interface WiFiErrorCallback {
        void onError(int code, String msg);
    }
}
