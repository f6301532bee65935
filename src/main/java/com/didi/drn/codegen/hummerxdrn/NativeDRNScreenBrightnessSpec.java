/*
 * Declares the React Native module contract registered as HMXIDRNScreenBrightness: reading
 * brightness through a callback, setting it or keeping the screen lit, restoring, and checking or
 * requesting permission. All methods are abstract and block JavaScript until they return a
 * boolean.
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
 * the spec file of DRNScreenBrightness Module.
 */
public abstract class NativeDRNScreenBrightnessSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "HMXIDRNScreenBrightness";

    public NativeDRNScreenBrightnessSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @Nonnull
    public String getName() {
        return NAME;
    }

    /**
     * The boolean return cannot carry a brightness figure, so a value can reach JavaScript only
     * through the callback.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean get(Callback callback);

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean setAlwaysLight(boolean alwaysLight);

    /**
     * A JavaScript number arrives as a double, and no range is enforced here, so any bounds belong
     * to the implementation.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean set(double screenBrightness);

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean restore();

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean checkPermission();

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean requestPermission();

}
