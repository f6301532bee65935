/*
 * Declares the React Native module contract registered as HMXIDRNSocket: configuring from a map,
 * connecting, stopping and querying connection state synchronously. It also declares the
 * addListener and removeListeners pair that React Native's NativeEventEmitter calls when
 * JavaScript subscribes and unsubscribes.
 */
package com.didi.drn.codegen.hummerxdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

/**
 * the spec file of DRNSocket Module.
 */
public abstract class NativeDRNSocketSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "HMXIDRNSocket";

    public NativeDRNSocketSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @Nonnull
    public String getName() {
        return NAME;
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean setup(ReadableMap map);

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean startConnect();

    /**
     * These two stay asynchronous and void. count arrives as a double because it is a JavaScript
     * number.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void addListener(String eventName);

    @ReactMethod
    @DoNotStrip
    public abstract void removeListeners(double count);

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean stopSocket();

    /**
     * Blocks JavaScript until the connection state is returned as a boolean.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean isConnected();

}
