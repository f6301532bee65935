// Stand-in for the bluetooth collector SDK: the switch and permission state and the device lists.
package com.didichuxing.security.bluetooth;

import java.util.ArrayList;
import java.util.Collection;

public class BtResult {
    public static class BtDeviceInfo {
        public String name;
        public String type;
        public int rssi;
        public String bondState;
    }

    public static class BtList {
        public Collection<BtDeviceInfo> data = new ArrayList<>();
    }

    public static class BtExtra {
        public int switchBluetooth;
        public int permissionBluetooth;
        public int permissionBluetoothConnect;
        public int permissionBluetoothScan;
    }

    public BtList localbt = new BtList();
    public BtList connectedbt = new BtList();
    public BtList bondedbt = new BtList();
    public BtList scanbt = new BtList();
    public BtExtra btextra = new BtExtra();
}
