/*
 * Exposes network and Wi-Fi status to React Native by delegating to a WiFiServiceImpl.
 * getCurrentWiFiInfo adapts the bridge callbacks into service callbacks. The service hands back a
 * WiFiModule, which getInfo turns into a WritableMap of permission and switch flags plus a list of
 * access points.
 */
package com.didi.drn.hummerx.wifi;

import com.didi.drn.codegen.hummerxdrn.NativeDRNWiFiSpec;
import com.didi.drn.hummerx.utils.HummerxError;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.List;

public class HMXIDRNWiFi extends NativeDRNWiFiSpec {

    private final WiFiServiceImpl wiFiService;

    public HMXIDRNWiFi(ReactApplicationContext context) {
        super(context);
        wiFiService = new WiFiServiceImpl(context);
    }

    @Override
    public boolean isWifi() {
        return wiFiService.isWifi();
    }

    @Override
    public boolean isNetworkEnable() {
        return wiFiService.isNetworkEnable();
    }

    @Override
    public boolean getCurrentWiFiInfo(final Callback successCallback, final Callback errorCallback) {
        // The boolean comes from the service. The data reaches JavaScript only through
        // successCallback, or through errorCallback as a HummerxError map.
        return wiFiService.getCurrentWiFiInfo(new WiFiService.WiFiInfoCallback() {
            @Override
            public void onInfo(WiFiManager.WiFiModule module) {
                if (successCallback != null) {
                    successCallback.invoke(getInfo(module));
                }
            }
        }, new WiFiService.WiFiErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                if (errorCallback != null) {
                    HummerxError error = new HummerxError(code, msg);
                    errorCallback.invoke(Arguments.makeNativeMap(error.toMap()));
                }
            }
        });
    }

    /**
     * Builds the result map from the module's fields. A null list still yields an empty wifiList
     * array, so JavaScript always receives the key.
     */
    public WritableMap getInfo(WiFiManager.WiFiModule info) {
        WritableMap map = Arguments.createMap();

        map.putInt("permissionStatus", info.getPermissionStatus()); // 权限状态
        map.putInt("functionalStatus", info.getFunctionalStatus()); // wifi开关打开的标志位 1-打开，0-关闭

        WritableArray array = Arguments.createArray();

        List<WiFiManager.WiFiInfo> infoList = info.getWifiList();

        if (infoList != null) {
            for (WiFiManager.WiFiInfo item : infoList) {
                WritableMap wifiMap = Arguments.createMap();

                wifiMap.putString("BSSID", item.bssid);
                wifiMap.putString("ssid", item.ssid);
                // rssi is a long, widened to double because WritableMap has no long setter; -60
                // becomes -60.0.
                wifiMap.putDouble("RSSI", item.rssi);
                wifiMap.putInt("connectState", item.connectState); // 连接状态, 1-已连接，0-未连接
                // Stored under the key timDiff, which callers must use as spelled.
                wifiMap.putDouble("timDiff", item.timeDiff);

                array.pushMap(wifiMap);
            }
        }
        map.putArray("wifiList", array);

        return map;
    }
}
