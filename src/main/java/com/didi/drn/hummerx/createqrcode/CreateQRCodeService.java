package com.didi.drn.hummerx.createqrcode;

/**
 * The result arrives through the callbacks. The return value only says whether generation was
 * started.
 */
public interface CreateQRCodeService {
    /**
     * 生成二维码图片（Base64）
     *
     * @param content 二维码内容
     * @param onSuccess 成功回调，返回 base64 图片数据
     * @param onFail 失败回调，返回错误信息
     * @return 是否已成功发起生成请求
     */
    boolean createQRCode(String content, CreateQRCodeCallback onSuccess, CreateQRCodeErrorCallback onFail);

    interface CreateQRCodeCallback {
        void onResult(String base64Data);
    }

    interface CreateQRCodeErrorCallback {
        void onError(int code, String message);
    }
}
