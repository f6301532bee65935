package com.didi.drn.hummerx.localpush;

/**
 * 本地推送服务接口
 * 用于实现本地推送等能力的通用能力
 */
public interface LocalPushService {

    /**
     * 检查服务是否可用
     *
     * @return true: 可使用；false: 不可使用
     */
    boolean isAvailable();

    /**
     * 错误回调
     */
    interface LocalPushErrorCallback {
        /**
         * 错误回调
         *
         * @param errorCode   错误码
         * @param errorMessage 错误信息
         */
        void onError(int errorCode, String errorMessage);
    }

    /**
     * 发起本地推送
     *
     * @param pushContent     推送内容（语义由实现方定义；空壳实现不使用）
     * @param successCallback 成功回调
     * @param errorCallback   错误回调
     * @return 是否已接受推送请求（false: 提交失败，如未实现）
     */
    boolean push(Object pushContent, Runnable successCallback, LocalPushErrorCallback errorCallback);

    /**
     * 移除指定 id 的推送（空壳实现不校验存在性）
     */
    boolean remove(String pushId);

    interface LocalPushEventListener {
        void onEvent(Object event);
    }

    /**
     * 注册原生事件监听；无需监听时可返回 false
     *
     * @param callback 事件回调
     * @return true: 已受理注册；false: 未实现
     */
    boolean registerListener(LocalPushEventListener callback);
}
