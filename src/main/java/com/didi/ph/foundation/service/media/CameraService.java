/*
 * Takes a photo, optionally at an aspect ratio, or records a video from an Activity, returning a
 * string result through a Callback.
 */
package com.didi.ph.foundation.service.media;

import android.app.Activity;

import com.didi.ph.foundation.service.callback.Callback;

/**
 * 相机服务
 */
public interface CameraService {
    void takePhoto(Activity activity, float aspect, Callback<String> callback);

    void takePhoto(Activity activity, Callback<String> callback);

    void recordVideo(Activity activity, Callback<String> callback);
}
