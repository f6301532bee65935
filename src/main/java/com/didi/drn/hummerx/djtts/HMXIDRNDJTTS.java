/*
 * Exposes text-to-speech to React Native JavaScript. The constructor creates a DJTTSServiceImpl
 * and registers five callbacks that turn service events into DJTTS_-prefixed device events. play
 * wraps the two JS callbacks in a per-call PlayCallback. Because the registered callbacks are
 * static in DJTTSServiceImpl, constructing another module instance sends every later event to the
 * newest instance.
 */
package com.didi.drn.hummerx.djtts;

import androidx.annotation.NonNull;

import com.didi.drn.codegen.hummerxdrn.NativeDRNDJTTSSpec;
import com.didi.drn.hummerx.utils.HMXIUtils;
import com.didi.drn.hummerx.utils.HummerxError;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class HMXIDRNDJTTS extends NativeDRNDJTTSSpec {

    private final DJTTSService service;



    public HMXIDRNDJTTS(ReactApplicationContext cont) {
        super(cont);

        service = new DJTTSServiceImpl(cont);

        service.setInitFailedCallback(error -> {
            WritableMap params = Arguments.createMap();
            // The HummerxError is converted to a map and nested under the key error.
            params.putMap("error", Arguments.makeNativeMap(error.toMap()));
            sendEvent("DJTTS_onInitFailed", params);
        });

        service.setPlayStartCallback(text -> {
            WritableMap params = Arguments.createMap();
            // A null id is sent as an empty string, so the text field always holds a string. The
            // value is whatever id the player reported, not necessarily the spoken text.
            params.putString("text", text == null ? "" : text);
            sendEvent("DJTTS_onPlayStart", params);
        });

        service.setPlaySuccessCallback(text -> {
            WritableMap params = Arguments.createMap();
            params.putString("text", text == null ? "" : text);
            sendEvent("DJTTS_onPlaySuccessful", params);
        });

        service.setPlayFailedCallback((text, error) -> {
            WritableMap params = Arguments.createMap();
            params.putString("text", text == null ? "" : text);
            params.putMap("error", Arguments.makeNativeMap(error.toMap()));
            sendEvent("DJTTS_onPlayFailed", params);
        });

        service.setPlayProgressCallback((text, progress) -> {
            WritableMap params = Arguments.createMap();
            params.putString("text", text == null ? "" : text);
            // The int progress is widened to double for the JS number type.
            params.putDouble("progress", (double) progress);
            sendEvent("DJTTS_onPlayProgressChanged", params);
        });


    }


    private void sendEvent(String eventName, WritableMap params) {
        ReactContext reactContext = this.getReactApplicationContext();
        // When no React instance is active, events are dropped silently.
        if (reactContext.hasActiveReactInstance()) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
        }
    }

    @Override
    @NonNull
    public String getName() {
        // JS looks up the module by this name, so it must match the name JS expects.
        return "HMXIDRNDJTTS";
    }


    @Override
    public boolean isPlaying() {
        return service.isPlaying();
    }

    @Override
    public boolean play(String text, Callback onSuccessCallback, Callback onFailedCallback) {
        // React Native allows each Callback to be invoked only once. Each JS callback is tied to
        // one outcome, success or failure. The boolean from play2 is returned to JS at once,
        // before either callback fires.
        return  service.play2(text, new DJTTSService.PlayCallback() {
            @Override
            public void onSuccess() {
                onSuccessCallback.invoke();
            }

            @Override
            public void onFailed(HummerxError error) {
                // The error map goes through HMXIUtils.toNativeData before it crosses the bridge.
                onFailedCallback.invoke(HMXIUtils.toNativeData(error.toMap()));
            }

        });
    }

    @Override
    public boolean stopPlay() {
        return service.stop2();
    }

    /**
     * These empty bodies satisfy the NativeEventEmitter contract. Events are sent whether or not
     * JS registered listeners.
     */
    @Override
    public void addListener(String eventName) {
    }

    @Override
    public void removeListeners(double count) {

    }
}
