/*
 * Starts device-state monitoring first and then call-state monitoring through the PhoneManager
 * singleton, using the given context only for the device monitor.
 */
package com.didi.peizhen.module.monitor;

import android.content.Context;

import com.didi.peizhen.module.phone.PhoneManager;

/**
 * 设备状态和通话状态监听管理类
 */
public class MonitorManager {
    public static final String TAG = "MonitorManager";
    
    /**
     * 初始化监听器
     * @param context 上下文
     */
    public static void init(Context context) {
        // 1. 初始化设备状态监听
        DeviceStateMonitor.init(context);
        
        // 2. 初始化通话状态监听
        PhoneManager.getInstance().startCallMonitoring();
    }
    
}
