package com.didi.drn.hummer.framework.module;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

/** A framework module the pages find by its name (a TurboModule, as the bridgeless host serves only those). */
abstract class HMDRNModule extends ReactContextBaseJavaModule implements TurboModule {

    private final String name;

    HMDRNModule(ReactApplicationContext reactContext, String name) {
        super(reactContext);
        this.name = name;
    }

    @NonNull
    @Override
    public String getName() {
        return name;
    }
}
