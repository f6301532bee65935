/*
 * Declares the React Native module contract registered as HMXIDRNPermission. Its two abstract
 * methods take a list of permissions from JavaScript and report the outcome through success and
 * fail callbacks.
 */
package com.didi.drn.codegen.hummerxdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

/**
 * the spec file of DRNPermission Module.
 */
public abstract class NativeDRNPermissionSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "HMXIDRNPermission";

    public NativeDRNPermissionSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @Nonnull
    public String getName() {
        return NAME;
    }

    /**
     * A ReadableArray is a read-only view of the JavaScript array. Both methods block the
     * JavaScript thread until they return their boolean, while the callbacks can report later,
     * each at most once.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean requestPermissions(ReadableArray permissions, Callback success, Callback fail);

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean checkRequiredPermissions(ReadableArray permissions, Callback success, Callback fail);


}
