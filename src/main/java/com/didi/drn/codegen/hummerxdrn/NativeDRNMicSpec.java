/*
 * Declares the JavaScript-facing contract of a React Native module registered as HMXIDRNMic. Its
 * one record-check method is abstract, so a concrete subclass must implement it.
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
 * the spec file of DRNMic Module.
 */
public abstract class NativeDRNMicSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "HMXIDRNMic";

    public NativeDRNMicSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @Nonnull
    public String getName() {
        return NAME;
    }

    /**
     * Runs synchronously on the JavaScript thread and returns its boolean straight to the caller,
     * while outcomes can come later through success or fail, each invocable once.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean checkRecord(Callback success, Callback fail);

}
