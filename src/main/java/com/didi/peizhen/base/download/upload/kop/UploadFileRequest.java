package com.didi.peizhen.base.download.upload.kop;

/**
 * 上传语音文件KOP请求对象
 */
public class UploadFileRequest {

    // 租户信息,默认固定
    public String tenant = "carbo";
    // KOP的bizType
    public String channel;
    // 上传文件的key
    public String giftKey;

}
