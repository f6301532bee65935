// Stand-in for the location SDK: its data types.
package com.didichuxing.bigdata.dp.locsdk;

public class LocDataDef {
    /** A Wi-Fi access point seen in a scan. */
    public static class LocWifiInfo {
        public String mac;
        public String ssid;
        public int level;
        public long time_diff;
        public boolean connect;
    }
}
