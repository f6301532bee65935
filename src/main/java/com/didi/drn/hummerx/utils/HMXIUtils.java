/*
 * Delivers results to Hummer ICallback instances, either directly on the calling thread
 * (invokeCallback, callbackError, callbackErrorWithSub) or on the UI thread (postCallback,
 * postError, postErrorWithSub). Error results are built through the HummerxError factory methods.
 * toNativeData turns plain Java values into doubles or React Native bridge arrays and maps.
 */
package com.didi.drn.hummerx.utils;

import android.os.Bundle;

import com.didi.drn.hummer.framework.utils.UIThreadUtils;
import com.didi.hummer.core.engine.base.ICallback;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;

import java.util.List;
import java.util.Map;

/**
 * 通用工具类。
 */
public class HMXIUtils {

    /**
     * 通用回调调用。
     */
    public static void invokeCallback(ICallback callback, Object... args) {
        // A null callback is ignored, so callers may pass an optional callback without checking it
        // first.
        if (callback != null) {
            callback.call(args);
        }
    }


    public static void callbackError(ICallback callback, int errno, String errMsg) {
        // The message becomes the default text for errno followed by ": " and errMsg, or just the
        // default text when errMsg is null or empty.
        invokeCallback(callback, HummerxError.fromCodeAndMsg(errno, errMsg));
    }

    public static void callbackErrorWithSub(ICallback callback, int errno, String errMsg, int errnoSub) {
        invokeCallback(callback, HummerxError.fromCodeMsgSub(errno, errMsg, errnoSub));
    }


    public static void postError(ICallback callback, int errno, String errMsg) {
        postCallback(callback, HummerxError.fromCodeAndMsg(errno, errMsg));
    }


    public static void postErrorWithSub(ICallback callback, int errno, String errMsg, int errnoSub) {
        postCallback(callback, HummerxError.fromCodeMsgSub(errno, errMsg, errnoSub));
    }


    /**
     * 在主线程执行回调。
     */
    public static void postCallback(ICallback callback, Object... args) {
        // A null callback is ignored before any thread check, so nothing is posted for it.
        if (callback == null) {
            return;
        }

        // On the UI thread the callback runs at once, before postCallback returns; on any other
        // thread it is queued and runs later.
        if (UIThreadUtils.isOnUiThread()) {
            callback.call(args);
            return;
        }

        UIThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.call(args);
            }
        });
    }

    public static Object toNativeData(Object value) {
        if (value == null) {
            return null;
        }

        // Float, Long, Byte and Short are widened to double, for example 3L becomes 3.0.
        if (value instanceof Float || value instanceof Long || value instanceof Byte || value instanceof Short) {
            return ((Number) value).doubleValue();
        }

        // Java arrays are checked before List, Map and Bundle; JavaOnlyMap and JavaOnlyArray are
        // converted through toHashMap and toArrayList.
        if (value.getClass().isArray()) {
            return Arguments.makeNativeArray(value);
        }

        if (value instanceof List) {
            return Arguments.makeNativeArray((List) value);
        }

        if (value instanceof Map) {
            return Arguments.makeNativeMap((Map) value);
        }

        if (value instanceof Bundle) {
            return Arguments.makeNativeMap((Bundle) value);
        }

        if (value instanceof JavaOnlyMap) {
            return Arguments.makeNativeMap(((JavaOnlyMap) value).toHashMap());
        }

        if (value instanceof JavaOnlyArray) {
            return Arguments.makeNativeArray(((JavaOnlyArray) value).toArrayList());
        }

        // Any other type, including Integer, Double, Boolean and String, is returned unchanged.
        return value;
    }

    /**
     * 创建标准错误对象。
     */
    public static HummerxError createError(int errno, String errMsg) {
        return HummerxError.fromCodeAndMsg(errno, errMsg);
    }

    /**
     * 创建包含子错误码的标准错误对象。
     */
    public static HummerxError createErrorWithSub(int errno, String errMsg, int errnoSub) {
        return HummerxError.fromCodeMsgSub(errno, errMsg, errnoSub);
    }
}
