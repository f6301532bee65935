/*
 * Links startActivityForResult to a callback for each call. setActivity keeps the host activity
 * weakly. Each start method takes a fresh request code from the shared counter, stores the
 * callback under that code and then launches. handleActivityResult must be called by the host from
 * its own onActivityResult; it removes the callback for the returned code and invokes it. A
 * callback is stored before the launch and removed again if the launch throws. clearCallbacks
 * drops every pending entry, so any result that arrives later is not handled and returns false.
 */
package com.didi.drn.hummerx.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Activity 结果回调辅助类。
 */
public class ActivityResultHelper {
    public static final String TAG = "ActivityResultHelper";

    /**
     * 结果回调接口
     */
    public interface Callback {
        void onActivityResult(int resultCode, @Nullable Intent data);
    }

    /**
     * Held weakly so the helper does not keep a finished activity alive; once it is collected,
     * getActivity returns null and both start methods return false.
     */
    public static WeakReference<Activity> activityRef;
    /**
     * incrementAndGet is used, so the first request code issued is 1001, the next 1002, and so on.
     */
    public static final AtomicInteger requestCodeCounter = new AtomicInteger(1000);
    /**
     * Keyed by request code; an entry lives from a start call until handleActivityResult or
     * clearCallbacks removes it.
     */
    public static final Map<Integer, Callback> callbacks = new HashMap<>();

    /**
     * 设置 Activity 引用。
     */
    public static void setActivity(@Nullable Activity activity) {
        // A null activity still gets wrapped, and the wrapper's get() returns null, so later
        // starts return false without launching.
        activityRef = new WeakReference<>(activity);
    }

    /**
     * 获取 Activity。
     */
    @Nullable
    public static Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    /**
     * 启动 Activity 并等待结果。
     *
     * @param intent   Intent
     * @param callback 结果回调
     * @return 是否成功发起
     */
    public static boolean startForResult(@NonNull Intent intent, @NonNull Callback callback) {
        Activity activity = getActivity();

        if (activity == null) {
            return false;
        }

        int requestCode = requestCodeCounter.incrementAndGet();
        callbacks.put(requestCode, callback);

        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (Exception e) {
            // Removing the entry when the launch throws keeps no callback that no result could
            // ever complete.
            callbacks.remove(requestCode);
            return false;
        }
    }

    /**
     * 启动 Activity 并等待结果（带 Bundle）。
     *
     * @param intent   Intent
     * @param options  ActivityOptions Bundle
     * @param callback 结果回调
     * @return 是否成功发起
     */
    public static boolean startForResultWithBundle(@NonNull Intent intent,
                                                   @Nullable Bundle options,
                                                   @NonNull Callback callback) {
        Activity activity = getActivity();

        if (activity == null) {
            return false;
        }

        int requestCode = requestCodeCounter.incrementAndGet();
        callbacks.put(requestCode, callback);

        try {
            activity.startActivityForResult(intent, requestCode, options);
            return true;
        } catch (Exception e) {
            callbacks.remove(requestCode);
            return false;
        }
    }

    /**
     * 处理 Activity 结果。
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        携带的数据
     * @return 是否被处理
     */
    public static boolean handleActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // remove rather than get makes each callback fire at most once; a repeated or unknown
        // request code finds nothing and returns false, so the host can route that result
        // elsewhere.
        Callback callback = callbacks.remove(requestCode);

        if (callback != null) {
            callback.onActivityResult(resultCode, data);
            return true;
        }

        return false;
    }

    /**
     * 清除所有待处理的回调。
     */
    public static void clearCallbacks() {
        callbacks.clear();
    }
}
