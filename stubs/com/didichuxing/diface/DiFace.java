// Stand-in for the face-recognition engine SDK: there is no face engine here, so every
// recognition ends at once with ENGINE_UNAVAILABLE (and NOT_INITIALIZED before init). e and g are
// the short names of init and startFaceRecognition.
package com.didichuxing.diface;

import com.didichuxing.diface.core.DiFaceResult;

public class DiFace {
    public static final DiFaceResult.ResultCode NOT_INITIALIZED = new DiFaceResult.ResultCode(101, "face engine not initialized");
    public static final DiFaceResult.ResultCode ENGINE_UNAVAILABLE = new DiFaceResult.ResultCode(102, "face engine unavailable");

    public interface IDiFaceCallback {
        void onResult(DiFaceResult result);
    }

    private static DiFaceConfig config;

    public static void init(DiFaceConfig diFaceConfig) {
        config = diFaceConfig;
    }

    public static void e(DiFaceConfig diFaceConfig) {
        init(diFaceConfig);
    }

    public static void startFaceRecognition(DiFaceParam param, IDiFaceCallback callback) {
        callback.onResult(new DiFaceResult(config == null || config.context == null ? NOT_INITIALIZED : ENGINE_UNAVAILABLE));
    }

    public static void g(DiFaceParam param, IDiFaceCallback callback) {
        startFaceRecognition(param, callback);
    }
}
