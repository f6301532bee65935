package com.didi.peizhen.base.download.upload.kop;

import com.didi.peizhen.base.download.upload.UpDownLoadPrivacyCallback;
import com.didichuxing.kop.ErrorBean;

/**
 * 基于内部KOP实现语音上传问题
 */
public abstract class BaseKopUploadCallback implements UpDownLoadPrivacyCallback {

    /**
     * 失败回调
     *
     * @param url      请求url
     * @param filePath 文件路径
     */
    @Override
    public void onFailure(String url, String filePath) {

    }

    /**
     * 上传失败
     * @param error
     */
    public abstract void onFailure(ErrorBean error);

    /**
     * 进度回调
     *
     * @param url         请求url
     * @param filePath    文件路径
     * @param percentDone 进度值,范围:(0-100)
     */
    @Override
    public void onProgress(String url, String filePath, int percentDone) {

    }

    /**
     * 成功回调
     *
     * @param downPath 文件路径
     * @param conPath  文件key
     */
    @Override
    public void onSuccess(String downPath, String conPath) {

    }

}
