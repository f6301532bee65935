/*
 * Listens for phone call states and reports each one twice: as a tracking event with a state code,
 * and as a phoneCallStateChange broadcast through NotifyCenter. Codes are 1 for ringing, 2 for
 * off-hook and 3 for hang-up. The static hookEnabled flag links the callbacks: off-hook sets it,
 * and a hang-up is broadcast only while it is true.
 */
package com.didi.peizhen.module.phone;

import com.didi.hummer.module.notifycenter.NotifyCenter;
import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.module.phone.CallStateListener;
import com.didi.peizhen.base.module.phone.PhoneStateMonitor;
import com.didi.peizhen.base.omega.OmegaHelper;

import java.util.HashMap;
import java.util.Map;

public class PhoneManager {
    public static final String TAG = "PhoneManager";
    
    // 单例实例
    public static final PhoneManager INSTANCE = new PhoneManager();
    
    // 获取单例
    public static PhoneManager getInstance() {
        return INSTANCE;
    }

    /**
     * In this file only onCallHookOff writes it, always to true, so after one off-hook every later
     * hang-up is broadcast.
     */
    public static boolean hookEnabled = false;

    public static boolean isHookEnabled() {
        return hookEnabled;
    }

    public static boolean setHookEnabled(boolean hookEnabled) {
        PhoneManager.hookEnabled = hookEnabled;
        // Returns the argument, which equals the new value because the parameter shadows the
        // field.
        return hookEnabled;
    }

    /**
     * Each call runs init() again and registers a further new listener instance.
     */
    public void startCallMonitoring() {
        // 初始化通话监听器
        PhoneStateMonitor.getInstance().init();

        // 注册通话状态监听器
        PhoneStateMonitor.getInstance().registerCallStateListener(new CallStateListener() {
            @Override
            public void onCallHookOff(String phoneNumber) {
                // 埋点数据
                Map<String, Object> map = new HashMap<>();
                int callStateHookOff = 2;
                map.put("state", callStateHookOff);
                OmegaHelper.trackEventWithAttrs("daijia_phone_call_state_sw", map);

                NotifyCenter.r("phoneCallStateChange", callStateHookOff);
                CoreLog.debug2(TAG, "onCallHookOff 2");
                setHookEnabled(true);
            }
            
            @Override
            public void onNewCallRinging(String phoneNumber) {
                Map<String, Object> map = new HashMap<>();
                int callState = 1;
                map.put("state", callState);
                OmegaHelper.trackEventWithAttrs("daijia_phone_call_state_sw", map);
                 // callState:1代表响铃，2代表去电，3代表挂断
                NotifyCenter.r("phoneCallStateChange", callState);
                CoreLog.debug2(TAG, "onNewCallRinging = 1");
            }
            
            @Override
            public void onCallHungUp() {

                // The hang-up is tracked every time; only the broadcast depends on the flag.
                Map<String, Object> map = new HashMap<>();
                int callStateHongUp = 3;
                map.put("state", callStateHongUp);
                OmegaHelper.trackEventWithAttrs("daijia_phone_call_state_sw", map);
                if(isHookEnabled()) { // 只有发生过去电摘机时才发送挂断状态
                    NotifyCenter.r("phoneCallStateChange", callStateHongUp);
                    CoreLog.debug2(TAG, "onCallHungUp 3");
                }
            }
        });
    }

}
