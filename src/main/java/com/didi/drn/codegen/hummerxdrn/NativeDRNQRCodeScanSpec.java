/*
 * Declares the React Native module contract registered as HMXIDRNQRCodeScan. Its abstract
 * synchronous methods start a scan, which reports through success or cancel callbacks, and stop
 * it.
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
 * the spec file of DRNQRCodeScan Module.
 */
public abstract class NativeDRNQRCodeScanSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "HMXIDRNQRCodeScan";

    public NativeDRNQRCodeScanSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @Nonnull
    public String getName() {
        return NAME;
    }

    /**
     * Its boolean returns at once to JavaScript, and scan results can arrive later through one of
     * the callbacks, each usable once.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean startScan(Callback success, Callback cancel);

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean stopScan();

}
