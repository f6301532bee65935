/*
 * Declares the React Native module contract registered as HMXIDRNViewUtils. Its abstract
 * synchronous methods set or remove click tracking for a node id, and it adds the addListener and
 * removeListeners pair that NativeEventEmitter calls.
 */
package com.didi.drn.codegen.hummerxdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

/**
 * the spec file of DRNViewUtils Module.
 */
public abstract class NativeDRNViewUtilsSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "HMXIDRNViewUtils";

    public NativeDRNViewUtilsSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @Nonnull
    public String getName() {
        return NAME;
    }

    /**
     * nodeId is a double because JavaScript numbers cross the bridge as doubles, so any integer id
     * must be converted by the implementation.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean setClickTrack(double nodeId);

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean removeClickTrack(double nodeId);

    @ReactMethod
    @DoNotStrip
    public abstract void addListener(String eventName);

    @ReactMethod
    @DoNotStrip
    public abstract void removeListeners(double count);

}
