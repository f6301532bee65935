/*
 * Contract for reading the Wi-Fi SSID, delivered as a string or as an error code with a message.
 */
package com.didi.drn.hummerx.sensitive;

public interface SensitiveInfoService {

    public interface SensitiveInfoCallback {
        void onResult(String ssid);
    }

    public interface SensitiveInfoErrorCallback {
        void onError(int errorCode, String errorMsg);
    }

    boolean queryWifiSsid(SensitiveInfoCallback callback, SensitiveInfoErrorCallback errorCallback);

}
