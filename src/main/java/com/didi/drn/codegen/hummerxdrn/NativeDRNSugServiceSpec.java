/*
 * Declares the React Native module contract registered as HMXIDRNSugService. Its two abstract
 * asynchronous methods each take a parameter map and three callbacks.
 */
package com.didi.drn.codegen.hummerxdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

/**
 * the spec file of DRNSugService Module.
 */
public abstract class NativeDRNSugServiceSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "HMXIDRNSugService";

    public NativeDRNSugServiceSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @Nonnull
    public String getName() {
        return NAME;
    }

    /**
     * Being void, this method can return results to JavaScript only through callback, success or
     * failed. React Native allows each Callback one invocation, so none of them can deliver
     * repeated results.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void searchSelectPoi(ReadableMap param, Callback callback, Callback success, Callback failed);

    @ReactMethod
    @DoNotStrip
    public abstract void searchSelectCity(ReadableMap param, Callback callback, Callback success, Callback failed);

}
