/*
 * Exposes local push to the JavaScript side by forwarding push and remove to a
 * LocalPushServiceImpl built in the constructor. push wraps the JS success callback in a Runnable
 * and the JS error callback in a LocalPushErrorCallback that builds a HummerxError. With the shown
 * implementation, push reports error code 1 before returning false, and remove returns true for
 * any id. addListener and removeListeners do nothing, since no events are emitted.
 */
package com.didi.drn.hummerx.localpush;

import com.didi.drn.codegen.hummerxdrn.NativeDRNLocalPushSpec;
import com.didi.drn.hummerx.utils.HummerxError;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;

/**
 * HummerX 本地推送 DRN Native Module
 * 只负责实现 DRNLocalPushSpec 接口
 * 实际的推送能力由 LocalPushServiceImpl 实现
 *
 * <p>
 * <b>当前实现：</b>空壳实现（无平台推送能力）。
 * </p>
 */
public class HMXIDRNLocalPush extends NativeDRNLocalPushSpec {

    /**
     * 本地推送服务实现
     */
    private final LocalPushServiceImpl localPushService;

    public HMXIDRNLocalPush(ReactApplicationContext reactContext) {
        super(reactContext);
        // The service keeps only the application context.
        this.localPushService = new LocalPushServiceImpl(reactContext);
    }

    /**
     * 创建错误回调
     */
    private LocalPushService.LocalPushErrorCallback createErrorCallback(final Callback errorCallback) {
        // Turns the code and message into a HummerxError and hands its map to JS through
        // Arguments.makeNativeMap.
        return new LocalPushService.LocalPushErrorCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // JS may omit the error callback, and then the error is dropped.
                if (errorCallback != null) {
                    HummerxError error = new HummerxError(errorCode, errorMessage);
                    errorCallback.invoke(Arguments.makeNativeMap(error.toMap()));
                }
            }
        };
    }

    @Override
    public boolean push(ReadableMap pushContent, final Callback successCallback, final Callback errorCallback) {
        // The error may be delivered synchronously, before push returns, as it is in
        // LocalPushServiceImpl.
        return localPushService.push(
                pushContent,
                new Runnable() {
                    @Override
                    public void run() {
                        // Invoked with no arguments.
                        if (successCallback != null) {
                            successCallback.invoke();
                        }
                    }
                },
                createErrorCallback(errorCallback)
        );
    }

    @Override
    public boolean remove(String pushId) {
        // The id is passed through unchecked.
        return localPushService.remove(pushId);
    }

    /**
     * Left empty, because nothing is emitted to JS.
     */
    @Override
    public void addListener(String eventName) {
        // 暂无需要监听的事件
    }

    @Override
    public void removeListeners(double count) {
        // 暂无需要处理的监听器移除
    }
}
