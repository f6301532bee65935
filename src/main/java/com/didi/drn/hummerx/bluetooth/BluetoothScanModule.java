package com.didi.drn.hummerx.bluetooth;

import java.util.List;

/**
 * Aggregated result of one Bluetooth scan, built by BluetoothManager.buildScanModule and flattened
 * into a map by HMXIDRNBluetooth.convertToMap. When it is built from a non-null BtResult, the
 * three device lists are non-null. When that result is null, name and all lists stay null, and
 * convertToMap turns the null lists into empty arrays. The int statuses are copied from the
 * collector's flags, except permissionStatus, which buildScanModule derives from the legacy,
 * connect and scan permissions.
 */
public class BluetoothScanModule {

    /**
     * 当前手机名称
     */
    public String name;

    /**
     * 功能状态
     */
    public int functionalStatus;

    /**
     * 权限状态
     */
    public int permissionStatus;

    /**
     * 扫描权限
     */
    public int permissionScan;

    /**
     * 连接权限
     */
    public int permissionConnect;

    /**
     * 当前连接的蓝牙设备列表
     */
    public List<BluetoothDevice> curConnectList;

    /**
     * 可连接的蓝牙设备列表
     */
    public List<BluetoothDevice> canConnectList;

    /**
     * 蓝牙设备历史记录列表
     */
    public List<BluetoothDevice> historyConnectList;

    public List<BluetoothDevice> getCanConnectList() {
        return canConnectList;
    }

    public List<BluetoothDevice> getCurConnectList() {
        return curConnectList;
    }

    public int getFunctionalStatus() {
        return functionalStatus;
    }

    public List<BluetoothDevice> getHistoryConnectList() {
        return historyConnectList;
    }

    public String getName() {
        return name;
    }

    public int getPermissionConnect() {
        return permissionConnect;
    }

    public int getPermissionScan() {
        return permissionScan;
    }

    public int getPermissionStatus() {
        return permissionStatus;
    }

    public void setCanConnectList(List<BluetoothDevice> canConnectList) {
        this.canConnectList = canConnectList;
    }

    public void setCurConnectList(List<BluetoothDevice> curConnectList) {
        this.curConnectList = curConnectList;
    }

    public void setFunctionalStatus(int functionalStatus) {
        this.functionalStatus = functionalStatus;
    }

    public void setHistoryConnectList(List<BluetoothDevice> historyConnectList) {
        this.historyConnectList = historyConnectList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPermissionConnect(int permissionConnect) {
        this.permissionConnect = permissionConnect;
    }

    public void setPermissionScan(int permissionScan) {
        this.permissionScan = permissionScan;
    }

    public void setPermissionStatus(int permissionStatus) {
        this.permissionStatus = permissionStatus;
    }
}
