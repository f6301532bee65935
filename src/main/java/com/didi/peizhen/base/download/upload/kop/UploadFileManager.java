/*
 * Uploads one local file through a KOP API call and reports the outcome on the UI thread. upload
 * builds an UploadFileRequest whose giftKey is a randomized object name from getUploadName,
 * randomFormat and getFileType, then queues a multipart request on one of two HTTP managers,
 * chosen by channel. The listener it passes turns the HTTP result into onSuccess or onFailure
 * calls, and makes no call when the callback is null. All members are static and no state is kept
 * between calls.
 */
package com.didi.peizhen.base.download.upload.kop;

import android.text.TextUtils;

import com.didi.hummerx.utils.UIThreadUtil;
import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.module.http.HttpManager;
import com.didi.peizhen.base.module.http.KopUploadHttpManager;
import com.didi.peizhen.base.proxy.LogicProxy;
import com.didichuxing.kop.ErrorBean;
import com.didichuxing.kop.ResponseBean;
import com.didichuxing.kop.listener.IHttpListener;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.Random;

/**
 * KOP音频文件上传管理器
 */
public class UploadFileManager {


    public final static String TAG = "UploadFileManager";

    // KOP API名称
    public final static String API_NAME = "lj.gift.upload";

    // KOP的bizType
    public final static String CHANNEL_DAIJIA_DRIVER_QUALITY = "accompany-sensitive-ofs";

    /**
     * 从文件路径中获取文件类型
     *
     * @param filePath
     * @return
     */
    private static String getFileType(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }

        // Everything after the last dot is returned, so "a/b.tar.gz" gives "gz", a path with no
        // dot gives "", and a dot only in a directory, as in "dir.v2/file", gives "v2/file".
        int lastDot = filePath.lastIndexOf(".");
        if (lastDot != -1) {
            return filePath.substring(lastDot + 1);
        }

        return "";
    }

    /**
     * 获取上传KOP的音频文件名称,要求前缀是accompany-sensitive-ofs
     *
     * @param filePath
     * @return
     */
    private static String getUploadName(String filePath) {
        // An empty or null path yields an empty key rather than a bare prefix.
        if (TextUtils.isEmpty(filePath)) {
            return "";
        } else {
            // 随机格式化文件名
            return "accompany-sensitive-ofs/" + randomFormat(filePath);
        }
    }

    /**
     * 随机格式化文件名
     *
     * @param filePath
     * @return
     */
    private static String randomFormat(String filePath) {
        // nextInt(89999) returns 0 to 89998, so the number is always five digits, 10000 to 99998.
        // Together with the current millis and the user id, repeated uploads of one path get
        // different names. The file's own name is dropped and only its extension is kept, e.g.
        // "local12345_<millis>-<uid>.m4a". With no extension the name ends in a bare dot.
        return "local" + (10000 + new Random().nextInt(89999)) + "_" + System.currentTimeMillis() + "-" + LogicProxy.getUid()
                + "." + getFileType(filePath);
    }

    /**
     * 上传文件
     *
     * @param filePath
     * @param channel
     * @param callback
     */
    public static void upload(final String filePath, final String channel, final BaseKopUploadCallback callback) {
        CoreLog.debug2(TAG, "upload() filePath:" + filePath + " channel:" + channel);
        // new File throws NullPointerException on a null path, so a null filePath fails here
        // before any request is built or sent.
        final File file = new File(filePath);
        UploadFileRequest request = new UploadFileRequest();
        request.channel = channel;
        // The key is the prefix plus the random name, e.g.
        // "accompany-sensitive-ofs/local12345_<millis>-<uid>.m4a".
        request.giftKey = getUploadName(filePath);
        IHttpListener<UploadFileResponse> uploadResult = new IHttpListener<UploadFileResponse>() {
            @Override
            public void onHttpFailure(final ErrorBean errorBean) {
                if (callback != null) {
                    // Posting through UIThreadUtil makes the caller's callback run on the UI
                    // thread, whatever thread delivers the HTTP result.
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(errorBean);
                        }
                    });
                }
            }

            @Override
            public void onHttpSuccess(final UploadFileResponse response) {
                CoreLog.debug2(TAG, "upload() - onHttpSuccess() response:" + response);
                if (callback != null) {
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A success with a null body is reported as a failure with code -1, so
                            // the response fields are never read from null.
                            if (response != null) {
                                callback.onSuccess(response.giftUrl, response.giftKey, response.giftKey);
                            } else {
                                callback.onFailure(new ErrorBean(API_NAME, -1, "response is null"));
                            }
                        }
                    });
                }
            }
        };
        // The anonymous TypeToken subclass keeps the generic argument at runtime. This gives the
        // full ResponseBean<UploadFileResponse> type passed to the manager for parsing the reply.
        TypeToken<ResponseBean<UploadFileResponse>> responseType = new TypeToken<ResponseBean<UploadFileResponse>>() {
        };
        // Only this exact channel goes through KopUploadHttpManager with "HMUploadPhotoGift".
        // Every other channel, null included, uses HttpManager with "HMUploadPhoto". Both send the
        // file as the "giftData" part.
        if (CHANNEL_DAIJIA_DRIVER_QUALITY.equals(channel)) {
            KopUploadHttpManager.getInstance().addMultiRequestToQueue(request, API_NAME, uploadResult,
                    responseType.getType(), file, "giftData", "HMUploadPhotoGift", "1.0.0");
        } else {
            HttpManager.getInstance().addMultiRequestToQueue(request, API_NAME, uploadResult, responseType.getType(), file,
                    "giftData", "HMUploadPhoto", "1.0.0");
        }
    }
}
