/*
 * Exposes the config's memoryAdapter to pages by key. set and get block the JS thread until they
 * return, and remove runs asynchronously. get casts the stored object to WritableMap; null passes
 * the cast, so a missing key returns null.
 */
package com.didi.drn.hummer.framework.module;

import com.didi.drn.hummer.framework.HummerDrn;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

/** The in-memory store shared with native code, through the app's memory adapter; values are maps ({value: ...}). */
public class HMDRNMemory extends HMDRNModule {

    public static final String NAME = "HMDRNMemory";

    public HMDRNMemory(ReactApplicationContext reactContext) {
        super(reactContext, NAME);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean set(String key, ReadableMap value) {
        // The config is read on every call, so HummerDrn must be configured before a page uses
        // this module. set reports true whatever the adapter does.
        HummerDrn.getInstance().getConfig().memoryAdapter.set(key, value);
        return true;
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public WritableMap get(String key) {
        return (WritableMap) HummerDrn.getInstance().getConfig().memoryAdapter.get(key);
    }

    @ReactMethod
    public void remove(String key) {
        HummerDrn.getInstance().getConfig().memoryAdapter.remove(key);
    }
}
