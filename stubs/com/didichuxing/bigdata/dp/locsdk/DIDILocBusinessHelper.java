// Stand-in for the location SDK: recent fixes and the last Wi-Fi scan, kept by DIDILocationManager.
package com.didichuxing.bigdata.dp.locsdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DIDILocBusinessHelper {
    private static final int MAX_RECENT = 100;
    private static final DIDILocBusinessHelper INSTANCE = new DIDILocBusinessHelper();

    private final LinkedList<DIDILocation> recent = new LinkedList<>();
    private volatile Context context;

    public static DIDILocBusinessHelper getInstance() {
        return INSTANCE;
    }

    void attach(Context context) {
        this.context = context;
    }

    synchronized void add(DIDILocation location) {
        recent.addFirst(location);
        if (recent.size() > MAX_RECENT) {
            recent.removeLast();
        }
    }

    /** The newest count fixes, newest first. */
    public synchronized List<DIDILocation> getRecentLocations(int count) {
        return new ArrayList<>(recent.subList(0, Math.min(count, recent.size())));
    }

    /** The access points of the last Wi-Fi scan. */
    @SuppressLint("MissingPermission")
    public List<LocDataDef.LocWifiInfo> getWifiList() {
        List<LocDataDef.LocWifiInfo> list = new ArrayList<>();
        Context c = context;
        if (c == null) {
            return list;
        }
        try {
            WifiManager wm = (WifiManager) c.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wm == null) {
                return list;
            }
            WifiInfo connected = wm.getConnectionInfo();
            long now = SystemClock.elapsedRealtime() * 1000;
            for (ScanResult r : wm.getScanResults()) {
                LocDataDef.LocWifiInfo info = new LocDataDef.LocWifiInfo();
                info.mac = r.BSSID;
                info.ssid = r.SSID;
                info.level = r.level;
                info.time_diff = Math.max(0, (now - r.timestamp) / 1000);
                info.connect = connected != null && r.BSSID != null && r.BSSID.equals(connected.getBSSID());
                list.add(info);
            }
        } catch (SecurityException e) {
            // no permission: no scan results
        }
        return list;
    }
}
