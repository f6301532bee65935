/*
 * Declares the React Native module contract registered as HMXIDRNSwitch, with one abstract method
 * answering a keyed boolean query.
 */
package com.didi.drn.codegen.hummerxdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

/**
 * the spec file of DRNSwitch Module.
 */
public abstract class NativeDRNSwitchSpec extends ReactContextBaseJavaModule implements TurboModule {
    /**
     * getName returns this string, which JavaScript uses to look the module up.
     */
    public static final String NAME = "HMXIDRNSwitch";

    public NativeDRNSwitchSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @Nonnull
    public String getName() {
        return NAME;
    }

    /**
     * Blocks the JavaScript thread and returns the boolean for key directly, with no callback
     * involved.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean isNew(String key);

}
