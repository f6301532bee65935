/*
 * Defines the map-based face-recognition API that the bridge calls. It can start a detection with
 * success and error callbacks, cancel it, and read or clear the last stored result.
 */
package com.didi.drn.hummerx.facedetect;

import java.util.Map;

public interface FaceDetectService {
    interface FaceDetectCallback {
        void onResult(Map<String, Object> result);
    }

    interface FaceDetectErrorCallback {
        void onError(int code, String msg);
    }

    boolean startDetectFace(Map<String, Object> param, FaceDetectCallback successCallback, FaceDetectErrorCallback errorCallback);

    boolean cancelCurrentProcess();

    Map<String, Object> checkRecentFaceResult();

    boolean clearRecentFaceResult();
}
