/*
 * Supplies the framework's five TurboModules to React Native by name, in two parts that must
 * agree: getModule makes a module for a requested name, and the info provider lists each name with
 * its class.
 */
package com.didi.drn.hummer.framework;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.drn.codegen.hummerdrn.NativeDRNHummerSpec;
import com.didi.drn.hummer.framework.module.HMDRNHummer;
import com.didi.drn.hummer.framework.module.HMDRNMemory;
import com.didi.drn.hummer.framework.module.HMDRNNavigator;
import com.didi.drn.hummer.framework.module.HMDRNNotifyCenter;
import com.didi.drn.hummer.framework.module.HMDRNStorage;
import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * The framework's own TurboModules: HMDRNHummer, and the notify center, navigator, memory and
 * storage that hand on to the app's listeners and adapters.
 */
public class HummerDrnPackage extends TurboReactPackage {

    @Nullable
    @Override
    public NativeModule getModule(@NonNull String name, @NonNull ReactApplicationContext reactContext) {
        // A new module is made on each call; any name not listed returns null, so React Native
        // looks for it in other packages.
        switch (name) {
            case NativeDRNHummerSpec.NAME:
                return new HMDRNHummer(reactContext);
            case HMDRNNotifyCenter.NAME:
                return new HMDRNNotifyCenter(reactContext);
            case HMDRNNavigator.NAME:
                return new HMDRNNavigator(reactContext);
            case HMDRNMemory.NAME:
                return new HMDRNMemory(reactContext);
            case HMDRNStorage.NAME:
                return new HMDRNStorage(reactContext);
            default:
                return null;
        }
    }

    @Override
    public ReactModuleInfoProvider getReactModuleInfoProvider() {
        // The map is rebuilt each time the provider is asked.
        return () -> {
            Map<String, ReactModuleInfo> map = new HashMap<>();
            // The flags mark HMDRNHummer as a TurboModule that is not eagerly initialised and does
            // not override an existing module; the loop below gives the other four the same flags.
            map.put(NativeDRNHummerSpec.NAME, new ReactModuleInfo(NativeDRNHummerSpec.NAME,
                    HMDRNHummer.class.getName(), false, false, false, true));
            for (Class<?> module : new Class<?>[]{HMDRNNotifyCenter.class, HMDRNNavigator.class, HMDRNMemory.class, HMDRNStorage.class}) {
                // Keyed by simple class name, so each class's NAME constant, which getModule
                // matches, has to equal that name for the two to line up.
                String moduleName = module.getSimpleName();
                map.put(moduleName, new ReactModuleInfo(moduleName, module.getName(), false, false, false, true));
            }
            return map;
        };
    }
}
