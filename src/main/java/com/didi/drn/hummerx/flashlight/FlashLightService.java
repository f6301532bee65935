package com.didi.drn.hummerx.flashlight;

import com.didi.drn.hummerx.utils.HummerxError;

/**
 * [手电筒] HummerX 服务接口
 */
public interface FlashLightService {

    /**
     * 开启手电筒，异步方法
     *
     * @param autoClose       是否闪烁（亮2s、灭1s交替）
     * @param successCallback 打开成功
     * @param errorCallback   打开失败
     */
    boolean open(boolean autoClose, OpenSuccessCallback successCallback, OpenErrorCallback errorCallback);

    /**
     * FlashLightServiceImpl calls this on the caller's thread as soon as the torch start is
     * queued, before the torch turns on.
     */
    interface OpenSuccessCallback {
        /**
         * 成功打开回调
         */
        void onSuccess();
    }

    interface OpenErrorCallback {
        /**
         * 打开出错回调
         *
         * @param error error
         */
        void onError(HummerxError error);
    }

    /**
     * 关闭手电筒
     */
    boolean close();

}
