/*
 * Camera service whose photo calls end in the aspect-taking takePhoto, which has an empty body,
 * and whose video call only shows a short toast. Neither path invokes the callback.
 */
package com.didi.ph.foundation.impl.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.widget.Toast;

import com.didi.ph.foundation.service.callback.Callback;
import com.didi.ph.foundation.service.media.CameraService;

/**
 * 摄像头服务默认实现类
 *
 */
public class CameraServiceImpl implements CameraService {
    @SuppressLint("CheckResult")
    @Override
    public void takePhoto(Activity activity, float aspect, final Callback<String> callback) {
    }

    @Override
    public void takePhoto(Activity activity, Callback<String> callback) {
        // 0F is passed as the aspect when none is given.
        takePhoto(activity, 0F, callback);
    }

    @Override
    public void recordVideo(Activity activity, Callback<String> callback) {
        Toast.makeText(activity, "待实现", Toast.LENGTH_SHORT).show();
    }
}
