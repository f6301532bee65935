/*
 * Exposes AppInfoService to React Native: the module is built from a ReactApplicationContext,
 * creates its own AppInfoServiceImpl from it, and forwards isRecording to that instance unchanged.
 */
package com.didi.drn.hummerx.appinfo;

import com.didi.drn.codegen.hummerxdrn.NativeDRNAppInfoSpec;
import com.facebook.react.bridge.ReactApplicationContext;

public class HMXIDRNAppInfo extends NativeDRNAppInfoSpec {

    private final AppInfoServiceImpl appInfoService;

    public HMXIDRNAppInfo(ReactApplicationContext reactContext) {
        super(reactContext);
        appInfoService = new AppInfoServiceImpl(reactContext);
    }

    @Override
    public boolean isRecording() {
        return appInfoService.isRecording();
    }
}
