/*
 * Exposes camera capture and album picking to JavaScript as "ImagePicker". Each call casts the
 * stored context to AppCompatActivity, asks the matching service from ServiceLoader.a, and passes
 * the script either the resulting file path or an empty string on failure.
 */
package com.didi.hummerx.comp;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.hummer.annotation.JsProperty;
import com.didi.hummer.core.engine.JSCallback;
import com.didi.ph.foundation.service.callback.Callback;
import com.didi.ph.foundation.service.media.AlbumService;
import com.didi.ph.foundation.service.media.CameraService;
import com.didi.ph.serviceloader.ServiceLoader;

/**
 * 封装的相机、相册拍照组件
 */
@Component("ImagePicker")
public class HMXImagePicker {

    /**
     * 图片的最大限制
     */
    @JsProperty("maxSize")
    public float maxSize;

    /**
     * Set once in the constructor; both picker methods cast it to AppCompatActivity, so a context
     * of any other type throws ClassCastException.
     */
    private Context context;

    public HMXImagePicker(Context context) {
        this.context = context;
    }

    /**
     * Takes an int and widens it into the float field, for example 5 becomes 5.0f.
     */
    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * 拍照
     *
     * @param callback 回调图片路径，失败时为空字符串
     */
    @SuppressLint("CheckResult")
    @JsMethod("takePhoto")
    public void takePhoto(final JSCallback callback) {
        // The cast happens before the service call, so a wrong context type fails before any UI
        // opens.
        AppCompatActivity activity = (AppCompatActivity) context;
        ServiceLoader.a(CameraService.class).takePhoto(activity, new Callback<String>() {
            @Override
            public void onFail(int code, String msg) {
                // The failure code and message are discarded; the script only gets "" and cannot
                // tell why it failed.
                if (callback != null) {
                    callback.call("");
                }
            }

            @Override
            public void onSuccess(String filePath) {
                if (callback != null) {
                    callback.call(filePath);
                }
            }
        });
    }

    /**
     * 选择图片
     *
     * @param callback 回调图片路径，失败时为空字符串
     */
    @SuppressLint("CheckResult")
    @JsMethod("pickImage")
    public void pickImage(final JSCallback callback) {
        // Same cast and flow as takePhoto, using the album service instead of the camera.
        AppCompatActivity activity = (AppCompatActivity) context;
        ServiceLoader.a(AlbumService.class).pickImage(activity, new Callback<String>() {
            @Override
            public void onFail(int code, String msg) {
                if (callback != null) {
                    // As with the camera, any failure reaches the script as an empty string.
                    callback.call("");
                }
            }

            @Override
            public void onSuccess(String filePath) {
                if (callback != null) {
                    callback.call(filePath);
                }
            }
        });
    }
}
