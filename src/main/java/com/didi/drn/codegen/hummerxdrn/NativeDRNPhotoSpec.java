/*
 * Declares the React Native module contract registered as HMXIDRNPhoto, for taking one or several
 * photos configured by maps and clearing a cache. Every method is abstract and synchronous.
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
import javax.annotation.Nullable;

/**
 * the spec file of DRNPhoto Module.
 */
public abstract class NativeDRNPhotoSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "HMXIDRNPhoto";

    public NativeDRNPhotoSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @Nonnull
    public String getName() {
        return NAME;
    }

    /**
     * The optional fail callback may arrive as null and must be null-checked before use.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean takePhoto(ReadableMap cfg, Callback success, @Nullable Callback fail);

    /**
     * Takes two separate maps, cfg and options, ahead of the callbacks. Bridge arguments bind by
     * position, so JavaScript must pass them in this order.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean takeMultiplePhoto(ReadableMap cfg, ReadableMap options, Callback success, @Nullable Callback fail);

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean clearCache();

}
