/*
 * Callback contract for phone call state changes: ringing with the other party's number, off-hook
 * with a number, and hang-up.
 */
package com.didi.peizhen.base.module.phone;

/**
 * 电话状态监听器
 */
public interface CallStateListener {
    /**
     * 响铃状态，即来电状态
     *
     * @param phoneNumber 另一方的电话号码
     */
    void onNewCallRinging(String phoneNumber);

    void onCallHookOff(String callNumber);

    void onCallHungUp();
}
