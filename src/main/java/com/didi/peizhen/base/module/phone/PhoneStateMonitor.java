/*
 * Singleton broadcast receiver that keeps a set of call-state listeners. An inner telephony
 * PhoneStateListener maps each IDLE, RINGING or OFFHOOK state to the matching callback and calls
 * it on every registered listener. Registering and unregistering change the same set that the
 * inner listener iterates. Broadcasts that reach onReceive are only logged with their action.
 */
package com.didi.peizhen.base.module.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.didi.peizhen.base.log.DJLog;

import java.util.HashSet;
import java.util.Set;

/**
 * 电话状态监听器
 */
public class PhoneStateMonitor extends BroadcastReceiver {

    private static final String TAG = "PhoneStateMonitor";

    /**
     * Created eagerly; because the constructor is private, getInstance is the only way to obtain
     * it.
     */
    private static final PhoneStateMonitor INSTANCE = new PhoneStateMonitor();

    public static PhoneStateMonitor getInstance() {
        return INSTANCE;
    }

    private PhoneStateMonitor() {
    }

    public void init() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DJLog.i(TAG, "onReceive:" + intent.getAction());
    }

    /**
     * A HashSet, so registering the same listener twice keeps one entry, removing an absent
     * listener is a no-op, and callbacks run in no defined order.
     */
    private Set<CallStateListener> mPhoneStateListeners = new HashSet<>();

    /**
     * 设置电话状态监听器
     */
    public void registerCallStateListener(CallStateListener listener) {
        mPhoneStateListeners.add(listener);
    }

    /**
     * 取消电话状态监听器
     */
    public void unregisterCallStateListener(CallStateListener listener) {
        mPhoneStateListeners.remove(listener);
    }

    public boolean hasNewCall() {
        return false;
    }

    private final PhoneStateListener mListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // The switch runs once per listener, so each registered listener gets exactly one
            // callback per state change; states other than the three listed trigger none.
            for (CallStateListener listener : mPhoneStateListeners) {
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        DJLog.b(TAG, "the phone is idle");
                        listener.onCallHungUp();
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:// 来电响铃
                        DJLog.b(TAG, "the phone is in the state of ringing");
                        listener.onNewCallRinging(incomingNumber);
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:// 用户拨打电话，或通话中
                        DJLog.b(TAG, "the phone is in the state of off-hook");
                        // For OFFHOOK the same incomingNumber argument is forwarded as the call
                        // number.
                        listener.onCallHookOff(incomingNumber);
                        break;
                    default:
                        break;
                }
            }
        }
    };

}
