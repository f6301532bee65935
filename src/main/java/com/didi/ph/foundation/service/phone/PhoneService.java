/*
 * Starts the phone call flow for a number from a Context and reports the outcome through a
 * Callback.
 */
package com.didi.ph.foundation.service.phone;

import android.content.Context;

import com.didi.ph.foundation.service.callback.Callback;

/**
 * 电话服务
 */
public interface PhoneService {
    void call(Context context, String phoneNum, Callback<String> callback);
}
