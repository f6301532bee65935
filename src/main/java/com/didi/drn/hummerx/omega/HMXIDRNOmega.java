/*
 * React Native module that forwards JS tracking events and error reports to the Omega SDK,
 * converting the JS params map to a Java map first.
 */
package com.didi.drn.hummerx.omega;

import android.text.TextUtils;

import com.didi.drn.util.ConversionUtil;
import com.didichuxing.omega.sdk.Omega;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

/**
 * JS tracking events and error reports, sent to Omega.
 */
public class HMXIDRNOmega extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "HMXIDRNOmega";

    public HMXIDRNOmega(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @Nonnull
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void trackEvent(String eventId, ReadableMap params) {
        // An event without an id is dropped.
        if (TextUtils.isEmpty(eventId)) return;
        Omega.trackEvent(eventId, ConversionUtil.toMap(params));
    }

    @ReactMethod
    public void trackError(String moduleName, String errorName, String errorCode, String errorType, String errorMsg, ReadableMap params) {
        // errorType is sent when it is set, and errorCode only replaces it when it is empty or
        // null. For example, code "E1" with type "" reports "E1", while code "E1" with type "net"
        // reports "net" and leaves the code out.
        Omega.trackError(moduleName, errorName, TextUtils.isEmpty(errorType) ? errorCode : errorType, errorMsg, ConversionUtil.toMap(params));
    }
}
