/*
 * Contract for a photo provider: callers check isSupported, then ask for one or several photos,
 * getting string results or an error code and message through the nested callbacks.
 */
package com.didi.drn.hummerx.photo;

import java.util.List;
import java.util.Map;

public interface PhotoService {

    boolean isSupported();

    boolean takePhoto(Map<String, Object> params, PhotoResultCallback resultCallback, PhotoErrorCallback errorCallback);

    boolean takePhotos(Map<String, Object> params, Map<String, Object> options, PhotoMultipleResultCallback resultCallback, PhotoErrorCallback errorCallback);

    interface PhotoResultCallback {
        void onResult(String result);
    }

    interface PhotoMultipleResultCallback {
        void onResults(List<String> results);
    }

    interface PhotoErrorCallback {
        void onError(int errorCode, String errorMsg);
    }

}
