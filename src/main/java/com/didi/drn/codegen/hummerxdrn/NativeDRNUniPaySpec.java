/*
 * Declares the React Native module contract registered as HMXIDRNUniPay. Its abstract synchronous
 * methods open two flows from a parameter map, reporting through success or cancel callbacks, and
 * two further methods close them.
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

/**
 * the spec file of DRNUniPay Module.
 */
public abstract class NativeDRNUniPaySpec extends ReactContextBaseJavaModule implements TurboModule {
    /**
     * getName returns this string, which is the name JavaScript uses to find the module.
     */
    public static final String NAME = "HMXIDRNUniPay";

    public NativeDRNUniPaySpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @Nonnull
    public String getName() {
        return NAME;
    }

    /**
     * The boolean returns at once, and the outcome can come later through success or cancel, with
     * only one invocation of each callback allowed.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean openUniPay(ReadableMap params, Callback success, Callback cancel);

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean openUniPrepay(ReadableMap params, Callback success, Callback cancel);

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean closePay();

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean closePrePay();

}
