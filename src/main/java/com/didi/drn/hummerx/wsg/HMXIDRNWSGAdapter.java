/*
 * React Native module with two synchronous JS calls, both delegating to HMXIWSGAdapter and
 * returning its string straight to JS.
 */
package com.didi.drn.hummerx.wsg;

import com.didi.hummerx.internal.wsg.HMXIWSGAdapter;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

/**
 * The security collector for JS, through the same calls as the Hummer component HMXIWSGAdapter.
 */
public class HMXIDRNWSGAdapter extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "HMXIDRNWSGAdapter";

    public HMXIDRNWSGAdapter(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @Nonnull
    public String getName() {
        return NAME;
    }

    /**
     * Blocking synchronous methods run on the JS thread, which waits for the returned string, so
     * JS stalls for as long as collect takes.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String collect(String scene) {
        return HMXIWSGAdapter.collect(scene);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getCustomId() {
        // The adapter gets the React application context.
        return HMXIWSGAdapter.getCustomId(getReactApplicationContext());
    }
}
