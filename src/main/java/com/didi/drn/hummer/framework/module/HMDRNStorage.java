/*
 * Exposes the config's storageAdapter to pages with string values. set and get block the JS thread
 * until they return, and remove runs asynchronously. set returns true whatever the adapter does.
 * get returns the adapter's string as it is, including null.
 */
package com.didi.drn.hummer.framework.module;

import com.didi.drn.hummer.framework.HummerDrn;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

/** The persistent store shared with native code, through the app's storage adapter; values are strings. */
public class HMDRNStorage extends HMDRNModule {

    public static final String NAME = "HMDRNStorage";

    public HMDRNStorage(ReactApplicationContext reactContext) {
        super(reactContext, NAME);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean set(String key, String value) {
        HummerDrn.getInstance().getConfig().storageAdapter.set(key, value);
        return true;
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String get(String key) {
        return HummerDrn.getInstance().getConfig().storageAdapter.get(key);
    }

    @ReactMethod
    public void remove(String key) {
        HummerDrn.getInstance().getConfig().storageAdapter.remove(key);
    }
}
