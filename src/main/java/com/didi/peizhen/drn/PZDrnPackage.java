/*
 * Maps module names requested by React Native to new native module instances and describes the
 * same names to the TurboModule registry. getModule builds a fresh instance on each call. The
 * provider reports every entry of NAMES. The two lists must match: a name in NAMES with no case
 * gets null from getModule, and a case missing from NAMES gets no module info.
 */
package com.didi.peizhen.drn;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.peizhen.drn.turbomodules.auth.PZAuth;
import com.didi.peizhen.drn.turbomodules.business.PZBusiness;
import com.didi.peizhen.drn.turbomodules.device.PZDevice;
import com.didi.peizhen.drn.turbomodules.driverapp.PZDriverApp;
import com.didi.peizhen.drn.turbomodules.location.PZLocation;
import com.didi.peizhen.drn.turbomodules.log.PZCoreLogger;
import com.didi.peizhen.drn.turbomodules.navi.PZNavigator;
import com.didi.peizhen.drn.turbomodules.network.PZNetwork;
import com.didi.peizhen.drn.turbomodules.photo.PZPhoto;
import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's own TurboModules, by the names the DRN pages call them.
 */
public class PZDrnPackage extends TurboReactPackage {

    /**
     * Each name here needs a matching case in getModule, and the reverse.
     */
    private static final String[] NAMES = {
            "PZDRNBusiness", "PZDRNDevice", "PZDRNDriverApp", "PZDRNLocation",
            "PZDRNCoreLogger", "PZDRNNavigator", "PZDRNNetwork", "PZDRNPhoto", "PZDRNAuth"};

    @Nullable
    @Override
    public NativeModule getModule(@NonNull String name, @NonNull ReactApplicationContext reactContext) {
        // Unknown names return null, so this package only answers for the modules it lists.
        switch (name) {
            case "PZDRNBusiness":
                return new PZBusiness(reactContext);
            case "PZDRNDevice":
                return new PZDevice(reactContext);
            case "PZDRNDriverApp":
                return new PZDriverApp(reactContext);
            case "PZDRNLocation":
                return new PZLocation(reactContext);
            case "PZDRNCoreLogger":
                return new PZCoreLogger(reactContext);
            case "PZDRNNavigator":
                return new PZNavigator(reactContext);
            case "PZDRNNetwork":
                return new PZNetwork(reactContext);
            case "PZDRNPhoto":
                return new PZPhoto(reactContext);
            case "PZDRNAuth":
                return new PZAuth(reactContext);
            default:
                return null;
        }
    }

    @Override
    public ReactModuleInfoProvider getReactModuleInfoProvider() {
        // The map is rebuilt on every call of the provider.
        return () -> {
            Map<String, ReactModuleInfo> map = new HashMap<>();
            for (String name : NAMES) {
                // The same string serves as name and class name. The last flag marks each entry as
                // a TurboModule, and the other flags stay false, so none overrides an existing
                // module or is created eagerly.
                map.put(name, new ReactModuleInfo(name, name, false, false, false, true));
            }
            return map;
        };
    }
}
