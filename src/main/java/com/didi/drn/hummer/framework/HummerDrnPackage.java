/*
 * Registers one TurboModule with React Native. The info provider lists it under
 * NativeDRNHummerSpec.NAME, and getModule builds an HMDRNHummer for that name alone.
 */
package com.didi.drn.hummer.framework;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.drn.codegen.hummerdrn.NativeDRNHummerSpec;
import com.didi.drn.hummer.framework.module.HMDRNHummer;
import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * The framework's own TurboModule, HMDRNHummer.
 */
public class HummerDrnPackage extends TurboReactPackage {

    @Nullable
    @Override
    public NativeModule getModule(@NonNull String name, @NonNull ReactApplicationContext reactContext) {
        // Any other name gives null, and each call with the name makes a new module bound to the
        // given context.
        return NativeDRNHummerSpec.NAME.equals(name) ? new HMDRNHummer(reactContext) : null;
    }

    @Override
    public ReactModuleInfoProvider getReactModuleInfoProvider() {
        return () -> {
            Map<String, ReactModuleInfo> map = new HashMap<>();
            // The final true marks the module as a TurboModule.
            map.put(NativeDRNHummerSpec.NAME, new ReactModuleInfo(NativeDRNHummerSpec.NAME,
                    HMDRNHummer.class.getName(), false, false, false, true));
            return map;
        };
    }
}
