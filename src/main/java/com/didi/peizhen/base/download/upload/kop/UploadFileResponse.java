package com.didi.peizhen.base.download.upload.kop;

/**
 * KOP音频文件上传响应对象
 */
public class UploadFileResponse {

    // kop流水号
    public String giftKey;

    // 文件访问地址
    public String giftUrl;
}
