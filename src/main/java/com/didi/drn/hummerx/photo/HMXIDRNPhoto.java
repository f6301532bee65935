/*
 * React Native module for photo capture backed by PhotoServiceImpl. Each capture method checks
 * that a current Activity exists, hands it to ActivityResultHelper, converts the ReadableMap
 * arguments to HashMaps and delegates to the service, whose boolean it returns. Service results
 * are adapted for JS: a path list becomes a WritableArray, a single path a string, and an error
 * code and message a HummerxError map.
 */
package com.didi.drn.hummerx.photo;

import android.app.Activity;

import com.didi.drn.codegen.hummerxdrn.NativeDRNPhotoSpec;
import com.didi.drn.hummerx.utils.ActivityResultHelper;
import com.didi.drn.hummerx.utils.HummerxError;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;

import java.util.HashMap;
import java.util.List;

public class HMXIDRNPhoto extends NativeDRNPhotoSpec {
    private final PhotoServiceImpl photoService;

    public HMXIDRNPhoto(ReactApplicationContext reactContext) {
        super(reactContext);
        photoService = new PhotoServiceImpl(reactContext);
    }

    @Override
    public boolean clearCache() {
        // Returns the service's isSupported() result.
        return photoService.isSupported();
    }

    @Override
    public boolean takeMultiplePhoto(ReadableMap options, ReadableMap params, Callback success, Callback error) {
        Activity activity = getCurrentActivity();
        // Without a current Activity the service is not called: error 1100004 is reported and
        // false returned.
        if (activity == null) {
            if (error != null) {
                error.invoke(Arguments.makeNativeMap(new HummerxError(1100004, "Activity 不可用").toMap()));
            }
            return false;
        }
        ActivityResultHelper.setActivity(activity);
        // A missing map is passed as null, not as an empty map.
        HashMap<String, Object> optMap = options != null ? options.toHashMap() : null;
        HashMap<String, Object> paramMap = params != null ? params.toHashMap() : null;
        return photoService.takePhotos(optMap, paramMap,
                new PhotoService.PhotoMultipleResultCallback() {
                    @Override
                    public void onResults(List<String> pathList) {
                        if (success != null) {
                            // Paths are copied in list order into one JS array and passed as the
                            // single success argument.
                            WritableArray arr = Arguments.createArray();
                            for (String path : pathList) {
                                arr.pushString(path);
                            }
                            success.invoke(arr);
                        }
                    }
                },
                new PhotoService.PhotoErrorCallback() {
                    @Override
                    public void onError(int code, String message) {
                        if (error != null) {
                            // Errors from the service keep their code and message.
                            error.invoke(Arguments.makeNativeMap(new HummerxError(code, message).toMap()));
                        }
                    }
                });
    }

    @Override
    public boolean takePhoto(ReadableMap options, Callback success, Callback error) {
        // Same Activity check and error as takeMultiplePhoto.
        Activity activity = getCurrentActivity();
        if (activity == null) {
            if (error != null) {
                error.invoke(Arguments.makeNativeMap(new HummerxError(1100004, "Activity 不可用").toMap()));
            }
            return false;
        }
        ActivityResultHelper.setActivity(activity);
        HashMap<String, Object> optMap = options != null ? options.toHashMap() : null;
        return photoService.takePhoto(optMap,
                new PhotoService.PhotoResultCallback() {
                    @Override
                    public void onResult(String path) {
                        if (success != null) {
                            // A single photo is passed to JS as a plain path string.
                            success.invoke(path);
                        }
                    }
                },
                new PhotoService.PhotoErrorCallback() {
                    @Override
                    public void onError(int code, String message) {
                        if (error != null) {
                            error.invoke(Arguments.makeNativeMap(new HummerxError(code, message).toMap()));
                        }
                    }
                });
    }
}
