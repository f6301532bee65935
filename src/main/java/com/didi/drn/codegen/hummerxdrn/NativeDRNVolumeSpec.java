/*
 * Declares the React Native module contract registered as HMXIDRNVolume, with abstract synchronous
 * methods to set, read and restore volume.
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
 * the spec file of DRNVolume Module.
 */
public abstract class NativeDRNVolumeSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "HMXIDRNVolume";

    public NativeDRNVolumeSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @Nonnull
    public String getName() {
        return NAME;
    }

    /**
     * volume arrives as a double, and no range is enforced here.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean set(double volume);

    /**
     * The boolean return cannot carry the volume level, so a reading reaches JavaScript only
     * through the callback.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean get(Callback callback);

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean restore();

}
