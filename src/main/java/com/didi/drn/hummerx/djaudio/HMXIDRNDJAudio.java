/*
 * Exposes audio playback to React Native JavaScript. The constructor registers start, success and
 * failure callbacks on the service. These turn player events into device events that carry the
 * file path, plus an error map on failure. Each play call can also take JS success and error
 * callbacks for that playback only. Events are sent only while a React instance is active.
 */
package com.didi.drn.hummerx.djaudio;

import androidx.annotation.Nullable;

import com.didi.drn.codegen.hummerxdrn.NativeDRNDJAudioSpec;
import com.didi.drn.hummerx.utils.HMXIUtils;
import com.didi.drn.hummerx.utils.HummerxError;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.Map;

/**
 * DRN audio playback module.
 */
public class HMXIDRNDJAudio extends NativeDRNDJAudioSpec {

    private final DJAudioService service;

    public HMXIDRNDJAudio(ReactApplicationContext reactContext) {
        super(reactContext);
        service = new DJAudioServiceImpl(reactContext);
        // The service stores these callbacks in static fields, so the most recently constructed
        // module is the one whose events reach JavaScript.
        service.setStartCallback(filePath -> sendEvent("DJAudio_onPlayStart", withFilePath(filePath, null)));
        service.setSuccessCallback(filePath -> sendEvent("DJAudio_onPlaySuccessful", withFilePath(filePath, null)));
        // The failure event adds an error map, built from the HummerxError code and message, under
        // the error key.
        service.setFailedCallback((filePath, errCode, errMsg) -> {
            HummerxError error = new HummerxError(errCode, errMsg);
            sendEvent("DJAudio_onPlayFailed", withFilePath(filePath, error.toMap()));
        });
    }

    @Override
    public boolean isPlaying() {
        return service.isPlaying();
    }

    @Override
    public boolean play(String filePath, @Nullable Callback successCallback,
                        @Nullable Callback errorCallback) {
        // The JS success callback is invoked with no arguments, and the error callback receives
        // the error map converted for the bridge. A null JS callback is skipped, but the matching
        // device event is still emitted.
        service.play(filePath, new DJAudioService.AudioPlayCallback() {
            @Override
            public void onSuccess() {
                if (successCallback != null) {
                    successCallback.invoke();
                }
            }

            @Override
            public void onError(String filePath, int errCode, String errMsg) {
                if (errorCallback != null) {
                    HummerxError error = new HummerxError(errCode, errMsg);
                    errorCallback.invoke(HMXIUtils.toNativeData(error.toMap()));
                }
            }
        });
        // Returns true regardless of outcome; results arrive only through the callbacks and
        // events.
        return true;
    }

    @Override
    public boolean stopPlay() {
        return service.stopPlayback();
    }

    @Override
    public boolean mockInterrupt() {
        // Both mock methods report false without doing anything.
        return false;
    }

    @Override
    public boolean mockRestore() {
        return false;
    }

    @Override
    public void addListener(String eventName) {
        // RN interop boilerplate for NativeEvent emitters.
        // No listener bookkeeping is required here because events are emitted
        // directly through `DeviceEventManagerModule.RCTDeviceEventEmitter`
        // from the native audio callbacks above.
    }

    @Override
    public void removeListeners(double count) {
        // RN interop boilerplate for NativeEvent emitters.
        // This module does not maintain per-listener native resources, so there
        // is no cleanup work to perform when listeners are removed.
    }

    private void sendEvent(String eventName, WritableMap params) {
        ReactContext reactContext = getReactApplicationContext();
        // Events are dropped rather than queued when no React instance is active.
        if (reactContext.hasActiveReactInstance()) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, params);
        }
    }

    private WritableMap withFilePath(String filePath, @Nullable Map<String, Object> errorMap) {
        WritableMap params = Arguments.createMap();
        // A null path is sent as an empty string, so the filePath key is always present.
        params.putString("filePath", filePath == null ? "" : filePath);
        if (errorMap != null) {
            // The error entry is added only for failures, so start and success events carry just
            // filePath.
            params.putMap("error", Arguments.makeNativeMap(errorMap));
        }
        return params;
    }
}
