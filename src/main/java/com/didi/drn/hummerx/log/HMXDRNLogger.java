/*
 * React Native module for JS logging. Each call asks LoggerFactory for a logger for the tag, which
 * falls back to Android's log when the app registered none, and passes the level on as an int.
 */
package com.didi.drn.hummerx.log;

import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

/**
 * JS logging, passed to the logger the app registered with LoggerFactory.
 */
public class HMXDRNLogger extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "HMXDRNLogger";

    public HMXDRNLogger(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @Nonnull
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void log(String tag, String msg, double level) {
        // A line with an empty or null tag or message is dropped silently.
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg)) return;
        // JS numbers arrive as double, and the cast truncates: 2.9 logs at level 2.
        LoggerFactory.getLogger(tag).log(tag, msg, (int) level);
    }
}
