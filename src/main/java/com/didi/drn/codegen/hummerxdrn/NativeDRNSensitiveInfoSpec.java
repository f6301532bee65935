/*
 * Declares the React Native module contract registered as HMXIDRNSensitiveInfo, with one abstract
 * synchronous method for the Wi-Fi SSID.
 */
package com.didi.drn.codegen.hummerxdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

/**
 * the spec file of DRNSensitiveInfo Module.
 */
public abstract class NativeDRNSensitiveInfoSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "HMXIDRNSensitiveInfo";

    public NativeDRNSensitiveInfoSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @Nonnull
    public String getName() {
        return NAME;
    }

    /**
     * The SSID string cannot travel in the boolean return, so it can reach JavaScript only through
     * a callback, and each callback can be invoked once.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean getWifiSSID(Callback success, Callback cancel);

}
