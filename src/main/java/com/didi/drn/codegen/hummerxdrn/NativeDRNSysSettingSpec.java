/*
 * Declares the React Native module contract registered as HMXIDRNSysSetting. It has four abstract
 * synchronous methods, two of which take a string argument, and each returns a boolean to
 * JavaScript.
 */
package com.didi.drn.codegen.hummerxdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

/**
 * the spec file of DRNSysSetting Module.
 */
public abstract class NativeDRNSysSettingSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "HMXIDRNSysSetting";

    public NativeDRNSysSettingSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @Nonnull
    public String getName() {
        return NAME;
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean go2Settings();

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean go2DevSettings();

    /**
     * type and pkg arrive as plain strings from JavaScript, and nothing here validates them, so
     * implementations must cope with unexpected values.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean go2PermissionSetting(String type);

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean go2UninstallApp(String pkg);

}
