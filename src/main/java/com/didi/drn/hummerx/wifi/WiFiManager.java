/*
 * Gathers Wi-Fi data for the bridge: getCurrentWifiList reads the access-point list from the
 * location SDK helper and converts each entry to a WiFiInfo. isWifiEnabled and
 * hasLocationPermission supply the switch and permission flags. WiFiModule holds those three
 * results together so that one object can be passed back to the caller.
 */
package com.didi.drn.hummerx.wifi;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;

import androidx.core.content.ContextCompat;

import com.didi.loc.business.LogUtil;
import com.didichuxing.bigdata.dp.locsdk.Const;
import com.didichuxing.bigdata.dp.locsdk.DIDILocBusinessHelper;
import com.didichuxing.bigdata.dp.locsdk.LocDataDef;

import java.util.ArrayList;
import java.util.List;

public class WiFiManager {
    public static final String TAG = "WiFiManager";

    public static class WiFiModule {

        public List<WiFiInfo> wifiList;      // wifi列表

        public List<WiFiInfo> getWifiList() {
            return wifiList;
        }

        public int getFunctionalStatus() {
            return functionalStatus;
        }

        public int getPermissionStatus() {
            return permissionStatus;
        }

        public int functionalStatus; // 功能状态 1-打开 0-关闭
        public int permissionStatus; // 权限状态 1-打开 0-关闭

        public WiFiModule() {
        }

        public void setFunctionalStatus(int status) {
            this.functionalStatus = status;
        }

        public void setPermissionStatus(int status) {
            this.permissionStatus = status;
        }


        public void setWifiList(List<WiFiInfo> infoList) {
            this.wifiList = infoList;
        }
    }

    /**
     * One access point in bridge form, copied from a location SDK entry by convertWifiInfo;
     * connectState is 1 when connected, else 0.
     */
    public static class WiFiInfo {
        public String ssid;
        public String bssid;
        public long rssi;
        public long timeDiff;
        public int connectState;

    }


    public WiFiManager() {
    }

    public boolean hasLocationPermission(Context context) {
        // Only fine location counts; a grant of coarse location alone gives false.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Maps mac to bssid and the connect flag to 1 or 0; level and time_diff are copied unchanged.
     */
    public WiFiInfo convertWifiInfo(LocDataDef.LocWifiInfo info){
        WiFiInfo wi = new WiFiInfo();
        wi.bssid = Const.safeString(info.mac);
        wi.ssid = Const.safeString(info.ssid);
        wi.rssi = info.level;
        wi.timeDiff = info.time_diff;
        wi.connectState = info.connect ? 1 : 0;
        return wi;
    }

    public List<WiFiInfo> getCurrentWifiList() {

        LogUtil.log(TAG, "getCurrentWifiList");

        List<WiFiInfo> wiList = new ArrayList<>();

        List<LocDataDef.LocWifiInfo> list = DIDILocBusinessHelper.getInstance().getWifiList();

        // A missing source list gives an empty list, so callers never get null.
        if (list == null) {
            return wiList;
        }

        for (LocDataDef.LocWifiInfo info : list) {
            // Null entries are skipped, so the result can be shorter than the source.
            if (info == null) {
                continue;
            }
            WiFiInfo wi = convertWifiInfo(info);
            wiList.add(wi);
        }

        return wiList;
    }

    public boolean isWifiEnabled(Context context) {

        LogUtil.log(TAG, "getCurrentWifiList");

        // Without a context, or if the system service lookup throws, Wi-Fi counts as off; the
        // exception is logged.
        if (context == null) {
            return false;
        }
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            return wifiManager != null && wifiManager.isWifiEnabled();
        } catch (Exception e) {
            LogUtil.logError(TAG, "isWifiEnabled failed", e);

        }
        return false;
    }
}
