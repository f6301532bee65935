/*
 * Declares the React Native module contract registered as HMXIDRNScreenShot. Its one abstract
 * synchronous method captures a screenshot and reports through success or fail callbacks.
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
 * the spec file of DRNScreenShot Module.
 */
public abstract class NativeDRNScreenShotSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "HMXIDRNScreenShot";

    public NativeDRNScreenShotSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @Nonnull
    public String getName() {
        return NAME;
    }

    /**
     * option and value are doubles because JavaScript numbers cross the bridge as doubles.
     * Arguments bind by position, so their order must match the JavaScript call.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean takeScreenShot(double option, String type, double value, Callback success, Callback fail);

}
