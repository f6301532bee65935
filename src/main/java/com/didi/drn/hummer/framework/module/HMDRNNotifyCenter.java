package com.didi.drn.hummer.framework.module;

import androidx.annotation.Nullable;

import com.didi.drn.hummer.framework.HummerDrn;
import com.didi.drn.hummer.framework.engine.notifycenter.NotifyCenterEvent;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

/**
 * The page's side of the notify center: an event a page triggers goes to the framework's listeners
 * (HummerDrn.a) under the default namespace; native events reach the pages through HummerDrn.o.
 */
public class HMDRNNotifyCenter extends HMDRNModule {

    public static final String NAME = "HMDRNNotifyCenter";
    public static final String NAMESPACE = "__hummer_default__";

    public HMDRNNotifyCenter(ReactApplicationContext reactContext) {
        super(reactContext, NAME);
    }

    /** Posts the event; its data is the page's map ({value: ...}). */
    @ReactMethod
    public void triggerEvent(String key, @Nullable ReadableMap data) {
        HummerDrn.getInstance().dispatchPageEvent(NAMESPACE, key, NotifyCenterEvent.create(data));
    }
}
