/*
 * Bridges the React Native photo module to a PhotoService. Each spec method converts the incoming
 * ReadableMap or ReadableArray to plain Java collections, wraps the success and error Callbacks as
 * HMCallbackMap, and hands everything to the service. The boolean returned only confirms the
 * hand-off, and upload results arrive later through the callbacks. The service is either injected
 * or, with the one-argument constructor, a new PhotoServiceImpl.
 */
package com.didi.peizhen.drn.turbomodules.photo;

import com.didi.drn.codegen.peizhenbizdrn.NativePZPhotoSpec;
import com.didi.drn.hummer.framework.engine.HMCallbackMap;
import com.didi.drn.util.ConversionUtil;
import com.didi.peizhen.support.annotation.KeepClassMember;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import java.util.List;
import java.util.Map;

@KeepClassMember
public class PZPhoto extends NativePZPhotoSpec {
    /**
     * Lets a caller supply a different PhotoService implementation instead of the default one.
     */
    public PZPhoto(ReactApplicationContext reactContext, PhotoService photoService) {
        super(reactContext);
        this.photoService = photoService;
    }

    private final PhotoService photoService;

    public PZPhoto(ReactApplicationContext reactContext) {
        super(reactContext);
        photoService = new PhotoServiceImpl();
    }

    /**
     * The wrapper converts the Java map the service reports into a native map before invoking the
     * React Native callback. It skips the call when no callback was passed, and returns null as
     * its own result.
     */
    private HMCallbackMap convertCallbackToHMCallback(Callback callback) {
        HMCallbackMap successCallback = map -> {
            if (callback != null) {
                callback.invoke(Arguments.makeNativeMap(map));
            }
            return null;
        };
        return successCallback;

    }

    /**
     * The cast passes through the raw List type, and no element is checked, so the service
     * receives whatever ConversionUtil produced.
     */
    private List<String> convertReadableArrayToList(ReadableArray readableArray) {
        return (List<String>) (List) ConversionUtil.toList(readableArray);
    }

    private Map<String, Object> convertReadableMapToHashMap(ReadableMap readableMap) {
        return ConversionUtil.toHashMap(readableMap);
    }

    /**
     * Returns true at once, and success or failure is reported only through the callbacks.
     */
    @Override
    public boolean upload(ReadableMap params, String url, String tag, Callback successCallback, Callback errorCallback) {
        photoService.upload(convertReadableMapToHashMap(params), url, tag, convertCallbackToHMCallback(successCallback), convertCallbackToHMCallback(errorCallback));
        return true;
    }

    @Override
    public boolean uploadAuditPhoto(double activityId, String path, Callback successCallback, Callback errorCallback) {
        photoService.uploadAuditPhoto(activityId, path, convertCallbackToHMCallback(successCallback), convertCallbackToHMCallback(errorCallback));
        return true;
    }

    /**
     * uploadPhto keeps the spec's method name and forwards to the service's uploadPhoto.
     */
    @Override
    public boolean uploadPhto(ReadableArray paths, Callback successCallback, Callback errorCallback) {
        photoService.uploadPhoto(convertReadableArrayToList(paths), convertCallbackToHMCallback(successCallback), convertCallbackToHMCallback(errorCallback));
        return true;
    }

    @Override
    public boolean uploadPrivacyPhoto(ReadableArray paths, Callback successCallback, Callback errorCallback) {
        photoService.uploadPrivacyPhoto(convertReadableArrayToList(paths), convertCallbackToHMCallback(successCallback), convertCallbackToHMCallback(errorCallback));
        return true;
    }

}
