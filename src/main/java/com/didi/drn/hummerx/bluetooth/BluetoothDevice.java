/*
 * Plain data holder for one Bluetooth device as reported to JS; BluetoothManager.convertDevices
 * fills it, and HMXIDRNBluetooth reads it through the getters into a map.
 */
package com.didi.drn.hummerx.bluetooth;

/**
 * 蓝牙设备信息
 */
public class BluetoothDevice {

    /** 蓝牙名称 */
    public String name;

    /** 蓝牙类型 */
    public String type;

    /** 蓝牙配对状态：0 未配对，1 已配对，2 正在配对 */
    public int bondState;

    /** rssi，信号强度 */
    public int rssi;

    public int getBondState() {
        return bondState;
    }

    public String getName() {
        return name;
    }

    public int getRssi() {
        return rssi;
    }

    public String getType() {
        return type;
    }

    public void setBondState(int bondState) {
        this.bondState = bondState;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setType(String type) {
        this.type = type;
    }

    public BluetoothDevice(String name, String type, int bondState, int rssi) {
        this.name = name;
        this.type = type;
        this.bondState = bondState;
        this.rssi = rssi;
    }

    /**
     * Empty constructor used by convertDevices, which then fills every field through the setters.
     */
    public BluetoothDevice() {

    }
}
