package com.didi.drn.hummer.framework.module;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/** A framework module the pages find by its name. */
abstract class HMDRNModule extends ReactContextBaseJavaModule {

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
