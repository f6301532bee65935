/*
 * Exposes image compression and base64 conversion to the JavaScript side by forwarding each call
 * to an ImageUtilsServiceImpl built in the constructor. compressImage turns the bridge options
 * into a HashMap and wraps the JS success and error callbacks in the service's callback
 * interfaces, so the outcome reaches JS later through them. The two base64 methods are synchronous
 * and return the service's string directly.
 */
package com.didi.drn.hummerx.imageutils;

import com.didi.drn.codegen.hummerxdrn.NativeDRNImageUtilsSpec;
import com.didi.drn.hummerx.utils.HMXIUtils;
import com.didi.drn.hummerx.utils.HummerxError;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;

import java.util.HashMap;

/**
 * HummerX 图片工具 DRN Native Module
 * 只负责实现 DRNImageUtilsSpec 接口
 * 实际的图片处理逻辑由 ImageUtilsServiceImpl 实现
 */
public class HMXIDRNImageUtils extends NativeDRNImageUtilsSpec {

    /**
     * Returned by getName, which gives the name the module is known by on the JS side.
     */
    public static final String NAME = "HMXIDRNImageUtils";

    /**
     * 图片工具服务实现
     */
    private final ImageUtilsServiceImpl imageUtilsService;

    public HMXIDRNImageUtils(ReactApplicationContext reactContext) {
        super(reactContext);
        // The service keeps only the application context taken from reactContext.
        this.imageUtilsService = new ImageUtilsServiceImpl(reactContext);
    }

    @Override
    public boolean compressImage(
            String path,
            ReadableMap optionsDrn,
            Callback callback,
            Callback errorCallback
    ) {
        // 将 ReadableMap 转换为 HashMap
        HashMap<String, Object> options = null;
        // A null options map is passed on as null, and the service then uses its default for every
        // key.
        if (optionsDrn != null) {
            options = optionsDrn.toHashMap();
        }

        // The boolean is only the synchronous answer: false for an empty path or a missing file,
        // true once work is queued; the compressed path or the error still arrives through the
        // callbacks.
        return imageUtilsService.compressImage(
                path,
                options,
                new ImageUtilsService.ImageCompressResultCallback() {
                    @Override
                    public void onResult(String resultPath) {
                        // Either callback may be omitted from JS, so each is checked before
                        // invoking.
                        if (callback != null) {
                            callback.invoke(resultPath);
                        }
                    }
                },
                new ImageUtilsService.ImageErrorCallback() {
                    @Override
                    public void onError(HummerxError error) {
                        if (errorCallback != null) {
                            // The HummerxError map goes through HMXIUtils.toNativeData before
                            // being passed to JS.
                            errorCallback.invoke(HMXIUtils.toNativeData(error.toMap()));
                        }
                    }
                }
        );
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public String base64ToImage(String base64) {
        // Returns an empty string when the input is empty or cannot be decoded and written.
        return imageUtilsService.base64ToImage(base64);
    }

    @Override
    public String imageToBase64(String path) {
        // Returns an empty string when the file is missing, unreadable or only partly read.
        return imageUtilsService.imageToBase64(path);
    }
}
