/*
 * Uploads local photo files for script callers and reports each outcome through a pair of
 * HMCallbackMap callbacks. Each public entry point wraps its matching *Sync method in a Runnable
 * given to UIThreadUtils.post. Each *Sync method checks its input and that the local file exists,
 * then uses one of three upload routes: an HttpManager multipart request (audit photo and generic
 * upload), UpDownLoadImpl (plain photo) or UploadFileManager with a named bucket (privacy photo).
 * Bad input is reported as code 1000000 and upload failures as 1011002, with the server's
 * ErrorBean code added as sub-errno where one is available.
 */
package com.didi.peizhen.drn.turbomodules.photo;

import android.text.TextUtils;

import com.didi.drn.hummer.framework.engine.HMCallbackMap;
import com.didi.drn.hummer.framework.utils.UIThreadUtils;
import com.didi.drn.hummerx.utils.HMXIUtils;
import com.didi.drn.hummerx.utils.HummerxError;
import com.didi.hummerx.utils.UIThreadUtil;
import com.didi.peizhen.base.download.upload.UpDownLoadApi;
import com.didi.peizhen.base.download.upload.UpDownLoadCallback;
import com.didi.peizhen.base.download.upload.UpDownLoadImpl;
import com.didi.peizhen.base.download.upload.kop.BaseKopUploadCallback;
import com.didi.peizhen.base.download.upload.kop.UploadFileManager;
import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.log.DJLog;
import com.didi.peizhen.base.module.http.HttpManager;
import com.didi.peizhen.base.utils.TypeCastUtils;
import com.didi.peizhen.component.quality.net.AuditPhotoRequest;
import com.didi.peizhen.component.quality.net.AuditPhotoResponse;
import com.didichuxing.kop.ErrorBean;
import com.didichuxing.kop.ResponseBean;
import com.didichuxing.kop.listener.IHttpListener;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no instance fields, so overlapping calls share nothing; each call's callbacks live only in
 * that call's anonymous listeners.
 */
public class PhotoServiceImpl implements PhotoService {
    /**
     * Log tag passed to both the DJLog and the CoreLog calls.
     */
    public static final String TAG = "PhotoServiceImpl";

    @Override
    public void uploadAuditPhoto(double activityId, String path, HMCallbackMap successCallback, HMCallbackMap errorCallback) {
        // Returns before any checking or uploading happens, so callers learn every result, bad
        // input included, only through the callbacks.
        UIThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                uploadAuditPhotoSync(activityId, path, successCallback, errorCallback);
            }
        });
    }

    @Override
    public void upload(Map<String, Object> params, String url, String tag, HMCallbackMap successCallback, HMCallbackMap errorCallback) {
        UIThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                uploadSync(params, url, tag, successCallback, errorCallback);
            }
        });
    }

    @Override
    public void uploadPhoto(List<String> paths, HMCallbackMap successCallback, HMCallbackMap errorCallback) {
        // The Runnable holds the caller's list by reference, so changes the caller makes before it
        // runs are what uploadPhotoSync sees.
        UIThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                uploadPhotoSync(paths, successCallback, errorCallback);
            }
        });
    }

    @Override
    public void uploadPrivacyPhoto(List<String> paths, HMCallbackMap successCallback, HMCallbackMap errorCallback) {
        UIThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                uploadPrivacyPhotoSync(paths, successCallback, errorCallback);
            }
        });
    }

    /**
     * activityId arrives as a double from the script side and is truncated by the long cast, so
     * 12.9 is sent as 12.
     */
    public void uploadAuditPhotoSync(double activityId, String path, HMCallbackMap successCallback, HMCallbackMap errorCallback) {
        DJLog.data(TAG, "uploadAuditPhotoSync , path=" + path + ",activityId=" + activityId);

        AuditPhotoRequest auditPhotoRequest = new AuditPhotoRequest();
        auditPhotoRequest.activityId = (long) activityId;

        File file = new File(path);
        // Checked before the request is queued, so a missing file never reaches the network;
        // success is not called on this path.
        if (!file.exists()) {
            HummerxError pathError = HummerxError.fromCodeAndMsg(1000000, "path");
            if (errorCallback != null) {
                errorCallback.call(pathError.toMap());
            }
            return;
        }
        // The file goes in the "photoFile" part; uploadSync uses the same part name.
        HttpManager.getInstance().addMultiRequestToQueue(auditPhotoRequest, "lj.ops.d.postAuditPhoto",
                new IHttpListener<AuditPhotoResponse>() {
                    @Override
                    public void onHttpSuccess(AuditPhotoResponse auditPhotoResponse) {
                        Map<String, Object> resultMap = new HashMap<>();
                        // A null response still fires success with an imgId key, holding an empty
                        // string.
                        resultMap.put("imgId", auditPhotoResponse == null ? "" : auditPhotoResponse.imgId);
                        if (successCallback != null) {
                            successCallback.call(resultMap);
                        }
                    }

                    @Override
                    public void onHttpFailure(ErrorBean errorBean) {
                        // The server message becomes the error text under code 1011002, and the
                        // server's own code is kept as the sub-errno.
                        HummerxError uploadError = HMXIUtils.createError(1011002, errorBean.msg);
                        uploadError.setErrnoSub(errorBean.code);
                        if (errorCallback != null) {
                            errorCallback.call(uploadError.toMap());
                        }
                    }
                }, new TypeToken<ResponseBean<AuditPhotoResponse>>() {
                }.getType(), file,"photoFile", "UploadAuditPhoto", "1.0.0");
    }

    /**
     * Only paths.get(0) is uploaded; with ["a.jpg", "b.jpg"] just a.jpg is sent and success fires
     * once with one url.
     */
    public void uploadPhotoSync(List<String> paths, HMCallbackMap successCallback, HMCallbackMap errorCallback) {
        if (paths == null || paths.isEmpty()) {
            CoreLog.error2(TAG, "uploadPhoto , paths is null or empty");
            if (errorCallback != null) {
                errorCallback.call(HMXIUtils.createError(1000000, "paths is null").toMap());
            }
            return;
        }
        DJLog.data(TAG, "uploadPhoto , paths size = " + paths.size());
        // A new UpDownLoadImpl is created per call; nothing is reused between uploads.
        UpDownLoadApi api = new UpDownLoadImpl();
        String oldPath = paths.get(0);
        File file = new File(oldPath);
        if (!file.exists()) {
            HummerxError pathError = HummerxError.fromCodeAndMsg(1000000, "path");
            if (errorCallback != null) {
                errorCallback.call(pathError.toMap());
            }
            return;
        }
        // A fresh one-element list makes sure the api receives only the first path, whatever else
        // the caller passed.
        List<String> list = new ArrayList<>();
        list.add(oldPath);
        api.uploadFile(list, new UpDownLoadCallback() {
            @Override
            public void onSuccess(String url, String path) {
                // The api's result is handed to UIThreadUtil.runOnUiThread before the callback is
                // touched, matching the thread the entry point posted to.
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DJLog.data(TAG, "uploadPhoto success , path = " + path + " url = " + url);
                        Map<String, Object> resultMap = new HashMap<>();
                        resultMap.put("url", url);
                        // state 1 marks success; uploadPrivacyPhotoSync puts the same value in its
                        // result.
                        resultMap.put("state", 1);
                        resultMap.put("path", path);
                        if (successCallback != null) {
                            successCallback.call(resultMap);
                        }
                    }
                });


            }

            // Progress is dropped, so script callers get no percent updates.
            @Override
            public void onProgress(String path, String url, int percent) {

            }

            @Override
            public void onFailure(String url, String path) {
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DJLog.data(TAG, "uploadPhoto failure , path = " + path + " url = " + url);
                        // The message includes the local path so the caller can tell which file
                        // failed.
                        HummerxError uploadError = HMXIUtils.createError(1011002, "上传失败:path=" + path);
                        if (errorCallback != null) {
                            errorCallback.call(uploadError.toMap());
                        }
                    }
                });

            }
        });
    }

    /**
     * Like uploadPhotoSync, only the first path is used; the file goes to the
     * "accompany-sensitive-ofs" bucket, and the result adds giftKey.
     */
    public void uploadPrivacyPhotoSync(List<String> paths, HMCallbackMap successCallback, HMCallbackMap errorCallback) {
        if (paths == null || paths.isEmpty()) {
            CoreLog.error2(TAG, "uploadPrivacyPhoto , paths is null or empty");
            if (errorCallback != null) {
                errorCallback.call(HMXIUtils.createError(1000000, "paths is null").toMap());
            }
            return;
        }
        CoreLog.info2(TAG, "uploadPrivacyPhoto , paths size = " + paths.size());
        final String oldPath = paths.get(0);
        File file = new File(oldPath);
        if (!file.exists()) {
            HummerxError pathError = HummerxError.fromCodeAndMsg(1000000, "path");
            if (errorCallback != null) {
                errorCallback.call(pathError.toMap());
            }
            return;
        }
        UploadFileManager.upload(oldPath, "accompany-sensitive-ofs", new BaseKopUploadCallback() {
            @Override
            public void onSuccess(String url, String key, String giftKey) {
                CoreLog.info2(TAG, "uploadPrivacyPhoto success , path = " + key + " url = " + url);
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("url", url);
                resultMap.put("path", oldPath);
                resultMap.put("state", 1);
                resultMap.put("giftKey", giftKey);
                if (successCallback != null) {
                    successCallback.call(resultMap);
                }
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                // errorBean can be null here, and each use is guarded: the message falls back to
                // "" and no sub-errno is set.
                if (errorBean != null) {
                    DJLog.error(TAG, "uploadPrivacyPhoto onFailure,errorCode: " + errorBean.code + ",errorMsg:" + errorBean.msg);
                }
                HummerxError uploadError = HMXIUtils.createError(1011002, errorBean != null ? errorBean.msg : "");
                if (errorBean != null) {
                    uploadError.setErrnoSub(errorBean.code);
                }
                if (errorCallback != null) {
                    errorCallback.call(uploadError.toMap());
                }
            }
        });
    }

    /**
     * Reads filePath, didi, oid, lat and lng from params; the "didi" entry fills request.did.
     * Unlike the other methods, callers choose the API url and the tag.
     */
    public void uploadSync(Map<String, Object> params, String url, String tag, HMCallbackMap successCallback, HMCallbackMap errorCallback) {
        CoreLog.debug2(TAG, "uploadSync() params = " + params);
        if (params == null) {
            if (errorCallback != null) {
                errorCallback.call(HMXIUtils.createError(1000000, "params is null").toMap());
            }
            return;
        }
        String filePath = TypeCastUtils.getString(params, "filePath");
        // Each numeric read passes 0 or 0.0 as its fallback, so a map holding only filePath sends
        // those fallbacks.
        long did = TypeCastUtils.getLong(params, "didi", 0L);
        long oid = TypeCastUtils.getLong(params, "oid", 0L);
        double lat = TypeCastUtils.getDouble(params, "lat", 0.0);
        double lng = TypeCastUtils.getDouble(params, "lng", 0.0);
        // TextUtils.isEmpty rejects both null and "", before any File is built.
        if (TextUtils.isEmpty(filePath)) {
            if (errorCallback != null) {
                errorCallback.call(HMXIUtils.createError(1000000, "filePath is null").toMap());
            }
            return;
        }

        File file = new File(filePath);
        UploadPhotoRequest request = new UploadPhotoRequest();
        request.did = did;
        request.oid = oid;
        request.lat = lat;
        request.lng = lng;
        // Only the last path segment is sent: "/sdcard/a/b.jpg" gives "b.jpg". The name is set
        // before the existence check, which still returns early when the file is absent.
        request.photoName = file.getName();
        if (!file.exists()) {
            HummerxError pathError = HummerxError.fromCodeAndMsg(1000000, "path");
            if (errorCallback != null) {
                errorCallback.call(pathError.toMap());
            }
            return;
        }

        // Declared as a raw IHttpListener, while the anonymous class itself is typed to
        // UploadPhotoResponse.
        IHttpListener listener = new IHttpListener<UploadPhotoResponse>() {
            @Override
            public void onHttpSuccess(UploadPhotoResponse uploadPhotoResponse) {
                // The result map is built only when there is a callback to receive it, and it is
                // built inside the runOnUiThread Runnable.
                if (successCallback != null) {
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Map<String, Object> resultMap = new HashMap<>();
                            resultMap.put("module", uploadPhotoResponse.module);
                            resultMap.put("position", uploadPhotoResponse.position);

                            Map<String, Object> imageInfo = new HashMap<>();
                            // imageInfo is always put into the result, as an empty map when the
                            // response carries no image body.
                            ImageBody imageBody = uploadPhotoResponse.imageInfo;
                            if (imageBody != null) {
                                imageInfo.put("url", imageBody.url);
                                imageInfo.put("id", imageBody.id);
                                imageInfo.put("position", imageBody.position);
                                imageInfo.put("localPath", imageBody.localPath);
                                imageInfo.put("defaultPath", imageBody.defaultPath);
                                imageInfo.put("smallImageUrl", imageBody.smallImageUrl);
                            }
                            resultMap.put("imageInfo", imageInfo);
                            successCallback.call(resultMap);
                        }
                    });
                }
            }

            @Override
            public void onHttpFailure(ErrorBean errorBean) {
                if (errorCallback != null) {
                    // Unlike uploadAuditPhotoSync, the failure callback here is re-dispatched
                    // through runOnUiThread.
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            HummerxError uploadError = HMXIUtils.createError(1011002, errorBean.msg);
                            uploadError.setErrnoSub(errorBean.code);
                            errorCallback.call(uploadError.toMap());
                        }
                    });
                }
            }
        };
        // Caller-supplied url and tag fill the positions where uploadAuditPhotoSync passes a fixed
        // API name and "1.0.0"; "HMUploadPhoto" is fixed here.
        HttpManager.getInstance().addMultiRequestToQueue(request, url, listener, new TypeToken<ResponseBean<UploadPhotoResponse>>() {
        }.getType(), file, "photoFile", "HMUploadPhoto", tag);
    }
}
