/*
 * Declares the React Native module contract registered as HMXIDRNVibrator: single long or short
 * vibrations, pattern vibrations that return a number, and a cancel method taking a numeric id.
 * All methods are abstract and synchronous.
 */
package com.didi.drn.codegen.hummerxdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

/**
 * the spec file of DRNVibrator Module.
 */
public abstract class NativeDRNVibratorSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "HMXIDRNVibrator";

    public NativeDRNVibratorSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @Nonnull
    public String getName() {
        return NAME;
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean vibrateLong();

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean vibrateShort(String behaviour);

    /**
     * Returns a double rather than a boolean, delivered to JavaScript as a number. time also
     * arrives as a double, and infinity is a flag passed straight through.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract double vibrateLongPattern(double time, boolean infinity);

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract double vibrateShortPattern(double time, boolean infinity);

    /**
     * The pattern comes as a ReadableArray, a read-only view of the JavaScript array whose element
     * types are not checked here.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract double vibrate(ReadableArray pattern, boolean infinity);

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean cancel(double vid);

}
