/*
 * Bridges the web-SDK calls from React Native to a WebxNaSdkServiceImpl. It converts ReadableMap
 * arguments to HashMaps and adapts React Native callbacks into the service's callback interfaces.
 * Errors reach JavaScript as a HummerxError turned into a native map.
 */
package com.didi.drn.hummerx.webx;

import com.didi.drn.codegen.hummerxdrn.NativeDRNWebxNaSdkSpec;
import com.didi.drn.hummerx.utils.HummerxError;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;

public class HMXIDRNWebxNaSdk extends NativeDRNWebxNaSdkSpec {
    /**
     * Module name that getName reports to React Native.
     */
    public static final String NAME = "HMXIDRNWebxNaSdk";
    private final WebxNaSdkServiceImpl webxService;

    public HMXIDRNWebxNaSdk(ReactApplicationContext context) {
        super(context);
        webxService = new WebxNaSdkServiceImpl(context);
    }

    @Override
    public void cancelRequest(String url) {
        webxService.cancelRequest(url);
    }

    @Override
    public void click(ReadableMap params, ReadableMap options, final Callback onSuccess, final Callback onComplete, final Callback onError) {
        // Each wrapper checks its React Native callback for null, so JavaScript may omit any of
        // the three. A React Native Callback may be invoked only once, so each wrapper is good for
        // a single call.
        webxService.click(params.toHashMap(), options.toHashMap(), new WebxNaSdkService.WebxCallback() {
            @Override
            public void onCallback() {
                if (onSuccess != null) {
                    onSuccess.invoke();
                }
            }
        }, new WebxNaSdkService.WebxCallback() {
            @Override
            public void onCallback() {
                if (onComplete != null) {
                    onComplete.invoke();
                }
            }
        }, new WebxNaSdkService.WebxErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                if (onError != null) {
                    HummerxError error = new HummerxError(code, msg);
                    // The error's toMap result is copied into a native map, the form a Callback
                    // can carry.
                    onError.invoke(Arguments.makeNativeMap(error.toMap()));
                }
            }
        });
    }

    @Override
    public void show(ReadableMap params) {
        webxService.show(params.toHashMap());
    }

    @Override
    public String getName() {
        return NAME;
    }
}
