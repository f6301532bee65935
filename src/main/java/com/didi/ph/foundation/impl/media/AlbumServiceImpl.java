/*
 * Album service entry points for picking one or several images. The overloads without an aspect
 * delegate to the aspect-taking versions, whose bodies are empty, so no callback is invoked.
 */
package com.didi.ph.foundation.impl.media;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.didi.ph.foundation.service.callback.Callback;
import com.didi.ph.foundation.service.media.AlbumService;

import java.util.List;

/**
 * 相册服务默认实现类
 *
 */
public class AlbumServiceImpl implements AlbumService {
    @Override
    public void pickImage(Activity activity, Callback<String> callback) {
        // 0F is passed as the aspect when the caller gives none.
        pickImage(activity, 0F, callback);
    }

    @SuppressLint("CheckResult")
    @Override
    public void pickImage(Activity activity, float aspect, Callback<String> callback) {
    }

    @Override
    public void pickImages(Activity activity, Callback<List<String>> callback) {
        // Same as the single-image form: 0F is passed as the aspect.
        pickImages(activity, 0F, callback);
    }

    @SuppressLint("CheckResult")
    @Override
    public void pickImages(Activity activity, float aspect, Callback<List<String>> callback) {
    }
}
