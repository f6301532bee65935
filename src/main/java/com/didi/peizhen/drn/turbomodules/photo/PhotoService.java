/*
 * Defines the photo upload operations the photo module forwards to. These are a parameterized
 * upload to a caller-given address, an audit photo upload for an activity, and plain and private
 * uploads from local paths. Each reports its outcome through a success or error callback rather
 * than a return value.
 */
package com.didi.peizhen.drn.turbomodules.photo;

import com.didi.drn.hummer.framework.engine.HMCallbackMap;

import java.util.List;
import java.util.Map;

public interface PhotoService {
    /**
     * 上传图片
     *
     * @param params  【
     *                filePath: String,
     *                didi: long,
     *                oid: long,
     *                lat: double,
     *                lng: double
     *                】
     */
    void upload(Map<String, Object> params, String url, String tag, HMCallbackMap successCallback, HMCallbackMap errorCallback);

    /**
     * 上传审核图片
     */
    void uploadAuditPhoto(double activityId, String path, HMCallbackMap successCallback, HMCallbackMap errorCallback);

    /**
     * 上传图片
     */
    void uploadPhoto(List<String> paths, HMCallbackMap successCallback, HMCallbackMap errorCallback);

    /**
     * 上传私密照
     */
    void uploadPrivacyPhoto(List<String> paths, HMCallbackMap successCallback, HMCallbackMap errorCallback);
}
