/*
 * Bridges the React Native takePicture call to CameraServiceImpl. It stores the current activity
 * in ActivityResultHelper, converts the options, and adapts the service's callbacks to React
 * callbacks, wrapping errors as HummerxError maps.
 */
package com.didi.drn.hummerx.camera;

import android.app.Activity;

import com.didi.drn.codegen.hummerxdrn.NativeDRNCameraSpec;
import com.didi.drn.hummerx.utils.ActivityResultHelper;
import com.didi.drn.hummerx.utils.HummerxError;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;

import java.util.HashMap;

public class HMXIDRNCamera extends NativeDRNCameraSpec {

    private final CameraServiceImpl cameraService;

    public HMXIDRNCamera(ReactApplicationContext context) {
        super(context);
        cameraService = new CameraServiceImpl();
    }

    @Override
    public boolean takePicture(ReadableMap options, Callback successCallback, Callback errorCallback) {
        Activity activity = getCurrentActivity();
        // Without an activity it reports code 1100004 and returns false before the service is
        // called.
        if (activity == null) {
            if (errorCallback != null) {
                errorCallback.invoke(Arguments.makeNativeMap(
                    new HummerxError(1100004, "Activity 不可用").toMap()
                ));
            }
            return false;
        }
        // Must come before takePicture, which reads the activity back from this helper.
        ActivityResultHelper.setActivity(activity);
        // Null options stay null, and the service's getters then fall back to defaults.
        HashMap<String, Object> optionsMap = options != null ? options.toHashMap() : null;
        return cameraService.takePicture(optionsMap, new CameraService.CameraResultCallback() {
            @Override
            public void onResult(Object data) {
                // data is the absolute path of the saved photo.
                if (successCallback != null) {
                    successCallback.invoke(data);
                }
            }
        }, new CameraService.CameraErrorCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                if (errorCallback != null) {
                    errorCallback.invoke(Arguments.makeNativeMap(
                        new HummerxError(errorCode, errorMessage).toMap()
                    ));
                }
            }
        });
    }
}
