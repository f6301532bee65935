/*
 * Declares the device network queries the network module answers: airplane mode, SIM readiness,
 * connectivity, current Wi-Fi name, mobile data, and a numeric network state.
 */
package com.didi.peizhen.drn.turbomodules.network;

public interface NetworkService {

    /**
     * 是否处于飞行模式
     */
    boolean isAirplaneModeOn();

    /**
     * SIM卡状态是否可用
     */
    boolean isSimReady();

    /**
     * 网络是否可用
     */
    boolean isNetworkAvailable();

    /**
     * 获取当前连接WIFI名称
     */
    String getWifiSSID();

    /**
     * 是否开启蜂窝网络
     */
    boolean isMobileDataOn();

    /**
     * 获取网络状态
     */
    int getNetworkState();
}
