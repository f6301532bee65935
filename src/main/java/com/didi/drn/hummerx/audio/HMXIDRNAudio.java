/*
 * React Native module that adapts AudioServiceImpl to JS callbacks: play wraps the success
 * Callback in a Runnable and the error Callback in an AudioErrorCallback, while isPlaying and stop
 * return the service's answers directly.
 */
package com.didi.drn.hummerx.audio;

import com.didi.drn.codegen.hummerxdrn.NativeDRNAudioSpec;
import com.didi.drn.hummerx.utils.HummerxError;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;

public class HMXIDRNAudio extends NativeDRNAudioSpec {

    private final AudioServiceImpl audioService;

    public HMXIDRNAudio(ReactApplicationContext reactContext) {
        super(reactContext);
        audioService = new AudioServiceImpl(reactContext);
    }

    @Override
    public boolean isPlaying() {
        return audioService.isPlaying();
    }

    @Override
    public boolean stop() {
        return audioService.stop();
    }

    @Override
    public boolean play(String voicePath, Callback resCallback, Callback errCallback) {
        // The returned boolean reports whether validation passed; for an empty path the error
        // callback fires synchronously before this returns false.
        return audioService.play(voicePath,
            new Runnable() {
                @Override
                public void run() {
                    if (resCallback != null) {
                        resCallback.invoke();
                    }
                }
            }, new AudioService.AudioErrorCallback() {
                @Override
                public void onError(int errCode, String errMsg) {
                    if (errCallback != null) {
                        // The code and message are packed by HummerxError.toMap and converted to a
                        // native map so JS receives an object, for example code 1001001 for a
                        // missing file.
                        errCallback.invoke(Arguments.makeNativeMap(new HummerxError(errCode, errMsg).toMap()));
                    }
                }
            });
    }
}
