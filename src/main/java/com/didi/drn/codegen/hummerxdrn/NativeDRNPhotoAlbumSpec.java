/*
 * Declares the React Native module contract registered as HMXIDRNPhotoAlbum: picking one or
 * several images with a config map, saving from a URL, and clearing a cache. Each is an abstract
 * synchronous method that a subclass implements.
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
 * the spec file of DRNPhotoAlbum Module.
 */
public abstract class NativeDRNPhotoAlbumSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "HMXIDRNPhotoAlbum";

    public NativeDRNPhotoAlbumSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @Nonnull
    public String getName() {
        return NAME;
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean selectFromAlbum(ReadableMap cfg, Callback success, @Nullable Callback fail);

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean selectMultipleFromAlbum(ReadableMap cfg, Callback success, @Nullable Callback fail);

    /**
     * Returns a boolean synchronously to JavaScript, while any result of the save can come later
     * through success or fail, each invocable at most once.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean saveToAlbum(String url, Callback success, @Nullable Callback fail);

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean clearCache();

}
