/*
 * Contract for taking a picture from a map of options, reporting a result object on success or an
 * error code and message on failure.
 */
package com.didi.drn.hummerx.camera;

import java.util.Map;

public interface CameraService {

    interface CameraResultCallback {
        void onResult(Object data);
    }

    interface CameraErrorCallback {
        void onError(int errorCode, String errorMessage);
    }

    boolean takePicture(
            Map<String, Object> options,
            CameraResultCallback resultCallback,
            CameraErrorCallback errorCallback
    );

}
