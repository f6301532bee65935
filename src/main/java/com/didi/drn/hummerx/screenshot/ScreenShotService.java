/*
 * Contract for capturing the view with a given React tag in an activity and saving it at a path
 * with a scale, then reporting the saved path or a HummerxError.
 */
package com.didi.drn.hummerx.screenshot;

import android.app.Activity;

import com.didi.drn.hummerx.utils.HummerxError;

public interface ScreenShotService {

    public interface ScreenShotCallback {
        void onResult(String savePath);
    }

    public interface ScreenShotErrorCallback {
        void onError(HummerxError error);
    }

    boolean takeScreenShot(Activity activity, int viewTag, String savePath, float scale, ScreenShotCallback callback, ScreenShotErrorCallback errorCallback);

}
