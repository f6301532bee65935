/*
 * Entry point for taking a photo. takePicture finds the current activity, requests camera
 * permission if it is missing, then runs CameraFragment. The bitmap that comes back is re-encoded
 * as JPEG on a new thread, either at a fixed quality or compressed toward a size limit. It is
 * written to the photo directory under the captured file's name, and the saved path or an error is
 * posted to the main thread. Options supply quality as a 0 to 1 fraction and maxSize in KB, with
 * defaults used when a key is missing or has the wrong type.
 */
package com.didi.drn.hummerx.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.didi.drn.hummer.framework.utils.UIThreadUtils;
import com.didi.drn.hummerx.photo.PhotoCompressUtils;
import com.didi.drn.hummerx.utils.ActivityResultHelper;
import com.didi.drn.hummerx.utils.FileUtils;
import com.didi.hummerx.container.camera_permission.CameraPermissionService;
import com.didi.hummerx.permissionhelper.AbstractPermissionService;
import com.didi.hummerx.permissionhelper.OnPermissionCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

public class CameraServiceImpl implements CameraService {

    public static final String TAG = "HMXCamera";

    public static final String KEY_QUALITY = "quality";
    public static final float DEFAULT_QUALITY = 1.0f;
    public static final String KEY_MAX_SIZE = "maxSize";
    public static final double DEFAULT_MAX_SIZE = -1;
    public static final String KEY_SAVE_TO_ALBUM = "saveToAlbum";
    public static final boolean DEFAULT_SAVE_TO_ALBUM = false;

    /**
     * Any missing or non-Number value gives -1, which turns off the size limit in
     * saveBitmapWithOptions.
     */
    public static double getMaxSize(Map<String, Object> options) {
        if (options != null && options.containsKey(KEY_MAX_SIZE)) {
            Object val = options.get(KEY_MAX_SIZE);
            if (val instanceof Number) {
                return ((Number) val).doubleValue();
            }
        }
        return DEFAULT_MAX_SIZE;
    }

    /**
     * Quality is a fraction that the save methods later scale: 0.8 becomes 80. No clamping is done
     * here.
     */
    public static float getQuality(Map<String, Object> options) {
        if (options != null && options.containsKey(KEY_QUALITY)) {
            Object val = options.get(KEY_QUALITY);
            if (val instanceof Number) {
                return ((Number) val).floatValue();
            }
        }
        return DEFAULT_QUALITY;
    }

    public static boolean getSaveToAlbum(Map<String, Object> options) {
        if (options != null && options.containsKey(KEY_SAVE_TO_ALBUM)) {
            Object val = options.get(KEY_SAVE_TO_ALBUM);
            if (val instanceof Boolean) {
                return (Boolean) val;
            }
        }
        return DEFAULT_SAVE_TO_ALBUM;
    }

    /**
     * Returns false only when there is no activity. True means the capture or the permission
     * request has started, and the outcome arrives through the callbacks. A denial uses the same
     * error code as a missing activity.
     */
    @Override
    public boolean takePicture(
            Map<String, Object> options,
            CameraResultCallback resultCallback,
            CameraErrorCallback errorCallback
    ) {
        Activity activity = ActivityResultHelper.getActivity();
        if (activity == null) {
            postError(errorCallback, 1100004, "Context is not an Activity");
            return false;
        }
        AbstractPermissionService permissionService = new CameraPermissionService();
        if (permissionService.checkPermission(activity)) {
            startCameraFragment(activity, options, resultCallback, errorCallback);
        } else {
            permissionService.doRequest(activity, new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    startCameraFragment(activity, options, resultCallback, errorCallback);
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    postError(errorCallback, 1100004, "无摄像头权限");
                }
            });
        }
        return true;
    }

    public static void startCameraFragment(
            Activity activity,
            Map<String, Object> options,
            CameraResultCallback resultCallback,
            CameraErrorCallback errorCallback
    ) {
        // A null bitmap from the fragment counts as a failed capture rather than a success.
        CameraFragment.start(activity, options, new CameraFragment.TakePicCallback() {
            @Override
            public void getPicBitmapSuccess(String imagePath, Bitmap bitmap) {
                new StringBuilder()
                        .append(imagePath).append(" ").append(bitmap == null ? "bitmap is null" : bitmap.getByteCount());
                if (bitmap == null) {
                    postError(errorCallback, 1201001, "拍照失败");
                } else {
                    saveBitmapWithOptions(activity, bitmap, imagePath, options, resultCallback, errorCallback);
                }
            }

            @Override
            public void getPicBitmapFail() {
                postError(errorCallback, 1201001, "拍照失败");
            }
        });
    }

    public static void saveBitmapWithOptions(
            Context context,
            Bitmap bitmap,
            String imagePath,
            Map<String, Object> options,
            CameraResultCallback cb,
            CameraErrorCallback errorCb
    ) {
        // A null bitmap returns here without calling either callback. startCameraFragment filters
        // null out before calling this.
        if (bitmap == null) {
            return;
        }

        float quality = getQuality(options);
        double maxSize = getMaxSize(options);

        String filename;
        // Keeps the captured file's name, so /…/images/pic_123.jpg is saved as pic_123.jpg. Any
        // other path, or no path, gets a new timestamped name.
        if (!TextUtils.isEmpty(imagePath) && imagePath.endsWith(".jpg")) {
            filename = imagePath.substring(imagePath.lastIndexOf("/") + 1);
        } else {
            filename = "pic_" + System.currentTimeMillis() + ".jpg";
        }

        new StringBuilder()
                .append("bitmap size: ").append(bitmap.getWidth()).append("x").append(bitmap.getHeight())
                .append(", quality: ").append(quality)
                .append(", maxSize: ").append(maxSize).append("KB");

        // maxSize is truncated to whole KB before use, so 150.7 becomes 150.
        if (maxSize > 0) {
            // 压缩到指定大小
            saveBitmapCompressed(context, bitmap, filename, quality, (int) maxSize, cb, errorCb);
        } else {
            // 按指定质量保存，不限大小
            saveBitmapDirect(context, bitmap, filename, quality, cb, errorCb);
        }
    }

    public static void saveBitmapDirect(
            Context context,
            Bitmap bitmap,
            String filename,
            float quality,
            CameraResultCallback cb,
            CameraErrorCallback errorCb
    ) {
        // Encoding and file I/O run on a new thread each call. Results come back through
        // postSuccess and postError, which hop back to the UI thread.
        new Thread("save-direct") {
            @Override
            public void run() {
                try {
                    // Bitmap.compress expects 0 to 100, so 0.8 is rounded to 80 and 1.0 to 100.
                    int qualityInt = Math.round(quality * 100);
                    byte[] data = encodeJpeg(bitmap, qualityInt);

                    // The directory is cleaned before the new file exists, so the cleanup cannot
                    // remove the file this call is about to write.
                    FileUtils.cleanDir(new File(FileUtils.getPhotoDir(context)), 60.0f);
                    File file = new File(FileUtils.getPhotoDir(context), filename);

                    // try-with-resources closes the stream even when write throws. The exception
                    // then falls through to the error callback.
                    try (FileOutputStream stream = new FileOutputStream(file)) {
                        stream.write(data);
                        stream.flush();
                    }

                    long fileSizeKB = file.length() / 1024;
                    new StringBuilder()
                            .append("saved: ").append(file.getAbsolutePath())
                            .append(", file size: ").append(fileSizeKB).append("KB")
                            .append(", quality: ").append(qualityInt);
                    postSuccess(cb, file.getAbsolutePath());
                } catch (Exception e) {
                    postError(errorCb, 1201001, "拍照失败");
                    new StringBuilder().append("save failed: ").append(e.getMessage());
                }
            }
        }.start();
    }

    /**
     * Compresses the whole image into memory and returns the bytes. The caller decides where they
     * go.
     */
    public static byte[] encodeJpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        return baos.toByteArray();
    }

    public static void saveBitmapCompressed(
            Context context,
            Bitmap bitmap,
            String filename,
            float quality,
            int maxSizeKB,
            CameraResultCallback cb,
            CameraErrorCallback errorCb
    ) {
        new Thread("photo-save") {
            @Override
            public void run() {
                try {
                    int qualityInt = Math.round(quality * 100);
                    byte[] resultData = PhotoCompressUtils.compress(
                            bitmap, qualityInt, 0, 0, maxSizeKB
                    );

                    // A null result from the compressor is reported before any cleanup or write
                    // happens.
                    if (resultData == null) {
                        postError(errorCb, 1201001, "拍照失败");
                        return;
                    }

                    FileUtils.cleanDir(new File(FileUtils.getPhotoDir(context)), 60.0f);
                    File file = new File(FileUtils.getPhotoDir(context), filename);

                    try (FileOutputStream stream = new FileOutputStream(file)) {
                        stream.write(resultData);
                        stream.flush();
                    }

                    long fileSizeKB = file.length() / 1024;
                    new StringBuilder()
                            .append("saved: ").append(file.getAbsolutePath())
                            .append(", file size: ").append(fileSizeKB).append("KB")
                            .append(", target: ").append(maxSizeKB).append("KB");
                    postSuccess(cb, file.getAbsolutePath());
                } catch (Exception e) {
                    postError(errorCb, 1201001, "拍照失败");
                    new StringBuilder().append("save failed: ").append(e.getMessage());
                }
            }
        }.start();
    }

    /**
     * Both save methods call this from a worker thread, so the callback is posted to the UI
     * thread. A null callback is skipped.
     */
    public static void postSuccess(CameraResultCallback cb, String imagePath) {
        if (cb != null) {
            UIThreadUtils.runOnUiThread(() -> {
                cb.onResult(imagePath);
            });
        }
    }

    /**
     * Used from the UI thread by takePicture and from worker threads by the save methods. Either
     * way the callback is posted through runOnUiThread.
     */
    public static void postError(CameraErrorCallback errorCb, int code, String message) {
        if (errorCb != null) {
            UIThreadUtils.runOnUiThread(() -> {
                errorCb.onError(code, message);
            });
        }
    }
}
