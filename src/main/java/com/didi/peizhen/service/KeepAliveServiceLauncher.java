/*
 * startService uses the application context, so it can be called without any screen at hand. A
 * runtime failure during the start is logged and swallowed, and the caller learns nothing of it.
 */
package com.didi.peizhen.service;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.didi.peizhen.base.BaseApplication;
import com.didi.peizhen.base.log.CoreLog;

/**
 * Starts KeepAliveService as a foreground service; a refused start is only logged.
 */
public class KeepAliveServiceLauncher {

    private static final String TAG = "KeepAliveServiceLauncher";

    public static void startService() {
        Context context = BaseApplication.getApplication();
        try {
            // ContextCompat calls startForegroundService on Android O and later and startService
            // before that. The platform can throw when the app is not allowed to start a service
            // at that moment, and the catch handles that case.
            ContextCompat.startForegroundService(context, new Intent(context, KeepAliveService.class));
        } catch (RuntimeException e) {
            CoreLog.errorThrowable(TAG, "start keep-alive service failed", e);
        }
    }
}
