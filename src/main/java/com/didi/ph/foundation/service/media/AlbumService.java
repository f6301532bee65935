/*
 * Lets the user pick one or several images from an Activity, optionally with an aspect ratio;
 * results arrive as strings through a Callback.
 */
package com.didi.ph.foundation.service.media;

import android.app.Activity;

import com.didi.ph.foundation.service.callback.Callback;

import java.util.List;

/**
 * 相册服务
 */
public interface AlbumService {
    void pickImage(Activity activity, Callback<String> callback);

    void pickImage(Activity activity, float aspect, Callback<String> callback);

    void pickImages(Activity activity, Callback<List<String>> callback);

    void pickImages(Activity activity, float aspect, Callback<List<String>> callback);
}
