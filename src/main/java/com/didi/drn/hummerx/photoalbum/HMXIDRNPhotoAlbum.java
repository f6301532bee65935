/*
 * Bridges the React Native photo album module to PhotoAlbumServiceImpl. It turns each JS call into
 * a service call and each service result back into React callbacks. Errors from the service become
 * a HummerxError, converted to a native map for the error callback. Successes reach JS as no
 * arguments, a single path string, or an array of paths. Both selection methods first check for a
 * current Activity and hand it to ActivityResultHelper, where the service reads it back, so that
 * handoff must happen before the service call.
 */
package com.didi.drn.hummerx.photoalbum;

import android.app.Activity;

import com.didi.drn.codegen.hummerxdrn.NativeDRNPhotoAlbumSpec;
import com.didi.drn.hummerx.utils.ActivityResultHelper;
import com.didi.drn.hummerx.utils.HummerxError;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;

/**
 * NativeDRNPhotoAlbumSpec 方法实现
 */
public class HMXIDRNPhotoAlbum extends NativeDRNPhotoAlbumSpec {

    /**
     * Built once per module instance from the React context; the service keeps only that context's
     * application context.
     */
    private final PhotoAlbumServiceImpl photoAlbumService;

    public HMXIDRNPhotoAlbum(ReactApplicationContext reactContext) {
        super(reactContext);
        photoAlbumService = new PhotoAlbumServiceImpl(reactContext);
    }

    @Override
    public boolean clearCache() {
        return photoAlbumService.clearCache();
    }

    @Override
    public boolean saveToAlbum(final String path, final Callback successCallback, final Callback errorCallback) {
        // Returns the service's answer at once: false only when the path is null or empty,
        // otherwise true while the save continues on a background thread and later fires one of
        // the two wrappers below.
        return photoAlbumService.saveToAlbum(path, new Runnable() {
            @Override
            public void run() {
                if (successCallback != null) {
                    // Invoked with no arguments; a null JS callback is simply skipped.
                    successCallback.invoke();
                }
            }
        }, new PhotoAlbumService.PhotoAlbumErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                if (errorCallback != null) {
                    HummerxError error = new HummerxError(code, msg);
                    errorCallback.invoke(Arguments.makeNativeMap(error.toMap()));
                }
            }
        });
    }

    @Override
    public boolean selectFromAlbum(final ReadableMap options, final Callback successCallback, final Callback errorCallback) {
        Activity activity = getCurrentActivity();
        // Checked here so a missing Activity fails fast with code 1202002, the same code and
        // message the service uses for this case, and the service is never called.
        if (activity == null) {
            if (errorCallback != null) {
                HummerxError error = new HummerxError(1202002, "Activity 不可用");
                errorCallback.invoke(Arguments.makeNativeMap(error.toMap()));
            }
            return false;
        }
        // Must run before the service call, because the service looks the Activity up through
        // ActivityResultHelper rather than taking it as a parameter.
        ActivityResultHelper.setActivity(activity);
        // A null options map is passed on as null, which makes the service fall back to its
        // defaults for every option.
        return photoAlbumService.selectFromAlbum(options != null ? options.toHashMap() : null,
                new PhotoAlbumService.Callback() {
                    @Override
                    public void onImagesSelected(String... imagePaths) {
                        // The single-pick callback receives only the first path; an empty array
                        // produces no call at all, so JS then hears neither success nor error.
                        if (successCallback != null && imagePaths.length > 0) {
                            successCallback.invoke(imagePaths[0]);
                        }
                    }
                }, new PhotoAlbumService.PhotoAlbumErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        if (errorCallback != null) {
                            HummerxError error = new HummerxError(code, msg);
                            errorCallback.invoke(Arguments.makeNativeMap(error.toMap()));
                        }
                    }
                });
    }

    @Override
    public boolean selectMultipleFromAlbum(final ReadableMap options, final Callback successCallback, final Callback errorCallback) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            if (errorCallback != null) {
                // Uses 1202003, matching the codes the service reports for multi-selection.
                HummerxError error = new HummerxError(1202003, "Activity 不可用");
                errorCallback.invoke(Arguments.makeNativeMap(error.toMap()));
            }
            return false;
        }
        ActivityResultHelper.setActivity(activity);
        return photoAlbumService.selectMultipleFromAlbum(options != null ? options.toHashMap() : null,
                new PhotoAlbumService.Callback() {
                    @Override
                    public void onImagesSelected(String... imagePaths) {
                        if (successCallback != null) {
                            // Paths are copied in the order the service delivered them, e.g. two
                            // saved picks give a two-element JS array.
                            WritableArray pathsArray = Arguments.createArray();
                            for (String path : imagePaths) {
                                pathsArray.pushString(path);
                            }
                            successCallback.invoke(pathsArray);
                        }
                    }
                }, new PhotoAlbumService.PhotoAlbumErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        if (errorCallback != null) {
                            HummerxError error = new HummerxError(code, msg);
                            errorCallback.invoke(Arguments.makeNativeMap(error.toMap()));
                        }
                    }
                });
    }
}
