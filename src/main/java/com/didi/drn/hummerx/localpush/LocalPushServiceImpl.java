/*
 * Implements LocalPushService without showing anything: push always fails with code 1, remove
 * always reports success, and registerListener always returns false.
 */
package com.didi.drn.hummerx.localpush;

import android.content.Context;

/**
 * 本地推送能力占位实现（空壳）。
 *
 * <p>
 * 尚未接入真实推送能力。
 * </p>
 */
public class LocalPushServiceImpl implements LocalPushService {

    public final Context appContext;

    public LocalPushServiceImpl(Context context) {
        this.appContext = context.getApplicationContext();
    }

    @Override
    public boolean isAvailable() {
        // Returns true even though push cannot deliver.
        return true;
    }

    @Override
    public boolean push(Object pushContent, Runnable successCallback, LocalPushErrorCallback errorCallback) {
        // 空壳实现：不能真正展示/调度推送，这里返回失败并触发 error。
        if (errorCallback != null) {
            // The error is called synchronously on the caller's thread.
            errorCallback.onError(1, "not implemented");
        }
        // Returns false whether or not an error callback was given.
        return false;
    }

    @Override
    public boolean remove(String pushId) {
        // 空壳实现：视为“已处理”
        return true;
    }

    @Override
    public boolean registerListener(LocalPushEventListener callback) {
        // 空壳实现无事件源，无需保存回调
        return false;
    }
}
