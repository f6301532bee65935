/*
 * Takes photos with the camera for a caller that passes a parameter map, compresses them, writes
 * them to app storage and optionally to the system album, and reports file paths back through
 * callbacks. The single-photo and burst flows both look up the current Activity, check camera
 * permission through CameraPermissionService (requesting it when missing), and then hand off to
 * PhotoFragment or BurstCameraBridgeFragment. Captured images come back to saveBitmap or
 * processBurstImages, which do compression and file IO on a new thread. postResult and postError
 * then deliver the outcome on the UI thread. The parameter readers fall back to the constants
 * below whenever a key is absent or holds the wrong type.
 */
package com.didi.drn.hummerx.photo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.didi.drn.hummer.framework.utils.UIThreadUtils;
import com.didi.drn.hummerx.utils.ActivityResultHelper;
import com.didi.drn.hummerx.utils.FileUtils;
import com.didi.hummerx.container.camera_permission.CameraPermissionService;
import com.didi.hummerx.permissionhelper.AbstractPermissionService;
import com.didi.hummerx.permissionhelper.OnPermissionCallback;
import com.didi.hummerx.permissionhelper.OnPermissionPageCallback;
import com.didi.hummerx.permissionhelper.PermissionsHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PhotoServiceImpl implements PhotoService {

    /**
     * Keys of the caller's params map, each with the default used when the key is missing or has
     * the wrong type. The -1 size, width and height defaults are passed unchanged to
     * PhotoCompressUtils.compress, which decides how to treat them.
     */
    public static final String MAX_SIZE_KEY = "maxSize";
    public static final double DEFAULT_MAX_SIZE = -1d;
    public static final String MAX_HEIGHT_KEY = "maxHeight";
    public static final double DEFAULT_MAX_HEIGHT = -1d;
    public static final String MAX_WIDTH_KEY = "maxWidth";
    public static final double DEFAULT_MAX_WIDTH = -1d;
    public static final String QUALITY_KEY = "quality";
    /**
     * Quality is read on a 0..1 scale and multiplied by 100 before compression, so the default 1.0
     * becomes 100; no clamping is applied.
     */
    public static final float DEFAULT_QUALITY = 1.0f;
    public static final String MAX_COUNT_KEY = "maxCount";
    /**
     * Also used when the caller supplies a zero or negative count.
     */
    public static final int DEFAULT_MAX_COUNT = 3;
    public static final String FLASH_MODE_KEY = "flashMode";
    public static final String DEFAULT_FLASH_MODE = "0";
    public static final String SAVE_TO_ALBUM_KEY = "saveToAlbum";
    public static final boolean DEFAULT_SAVE_TO_ALBUM = false;
    public static final String SAVE_TO_CACHE_KEY = "saveToCache";
    public static final boolean DEFAULT_SAVE_TO_CACHE = false;
    public static final String LOG_TAG = "HMXPhoto";

    /**
     * Application context rather than the caller's context, so the service does not hold on to an
     * Activity; only isSupported and clearImageCache use it.
     */
    public final Context appContext;


    public PhotoServiceImpl(final Context context) {
        this.appContext = context.getApplicationContext();
    }

    @Override
    public boolean isSupported() {
        // Returns true after emptying the persistent directory, the images cache directory and the
        // two images subdirectories under files. It returns false only if one of these deletions
        // throws. Any paths returned earlier, including saveToCache ones, no longer point at files
        // after this runs.
        try {
            deleteFilesIn(new File(getBaseDir(appContext)));
            deleteFilesIn(new File(getImageCacheDir(appContext)));
            deleteFilesIn(new File(appContext.getFilesDir(), "images/cache"));
            deleteFilesIn(new File(appContext.getFilesDir(), "images/temp"));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean takePhoto(final Map<String, Object> params,
                             final PhotoResultCallback resultCallback,
                             final PhotoErrorCallback errorCallback) {
        // A false return means nothing was launched and the error callback was already posted. A
        // true return only means the flow started, and the outcome arrives later through the
        // callbacks.
        Activity activity = ActivityResultHelper.getActivity();
        if (activity == null) {
            postError(errorCallback, 1100004,
                "Context is not an Activity");
            return false;
        }
        AbstractPermissionService permissionService = new CameraPermissionService();
        // When permission is already held, capture starts at once; otherwise it starts from
        // onGranted after the request.
        if (permissionService.checkPermission(activity)) {
            launchPhotoCapture(activity, params, resultCallback, errorCallback);
        } else {
            permissionService.doRequest(activity, new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    launchPhotoCapture(activity, params, resultCallback, errorCallback);
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    // When the never flag is set, the user is offered the settings page instead of
                    // only being given an error. In both branches the error callback receives
                    // error code 1100004.
                    if (never) {
                        showPermissionDialog(activity, permissions, "没有相机权限，是否前往设置", errorCallback);
                    } else {
                        postError(errorCallback, 1100004, "无摄像头权限");
                    }
                }
            });
        }
        // Also true while the permission request is still pending.
        return true;
    }

    @Override
    public boolean takePhotos(Map<String, Object> captureParams, Map<String, Object> chooseParams, final PhotoMultipleResultCallback resultCallback, final PhotoErrorCallback errorCallback) {
        // Same permission gate as takePhoto. The burst camera is configured from chooseParams,
        // which supplies maxCount, flashMode and the compression settings.
        final Activity activity = ActivityResultHelper.getActivity();
        if (activity == null) {
            postError(errorCallback, 1100004,
                "Context is not an Activity");
            return false;
        }
        AbstractPermissionService permissionService = new CameraPermissionService();
        if (permissionService.checkPermission(activity)) {
            startBurstCamera(activity, chooseParams, resultCallback, errorCallback);
        } else {
            permissionService.doRequest(activity, new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    startBurstCamera(activity, chooseParams, resultCallback, errorCallback);
                }
                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    if (never) {
                        showPermissionDialog(activity, permissions, "没有相机权限，是否前往设置", errorCallback);
                    } else {
                        postError(errorCallback, 1100004, "无摄像头权限");
                    }
                }
            });
        }
        return true;
    }

    /**
     * 启动连拍拍照界面（BurstCameraBridgeFragment + BurstCameraActivity）
     */
    private void startBurstCamera(Activity activity, Map<String, Object> params,
                                  PhotoMultipleResultCallback resultCallback,
                                  PhotoErrorCallback errorCallback) {
        // maxCount and flashMode are normalized here before being sent as extras, so
        // BurstCameraActivity receives an int and a string, e.g. maxCount 0 arrives as 3 and
        // flashMode 1 arrives as "1".
        Intent intent = new Intent(activity, BurstCameraActivity.class);
        intent.putExtra("maxCount", getMaxCount(params));
        intent.putExtra("flashMode", getFlashMode(params));

        BurstCameraBridgeFragment fragment = new BurstCameraBridgeFragment();
        // The fragment receives the intent, the params map, this service and both callbacks.
        fragment.launch(activity, params, this, resultCallback, errorCallback, intent);
    }

    /**
     * 处理连拍返回的图片列表：压缩 → 存相册 → 返回 localUrls
     */
    public void processBurstImages(
            final Context context,
            final List<String> capturedPaths,
            final Map<String, Object> params,
            final PhotoMultipleResultCallback resultCallback,
            final PhotoErrorCallback errorCallback) {
        // All settings are read on the caller's thread before the worker starts, so every image in
        // the batch uses the same values. For example, quality 0.8 gives 80, and maxSize 199.9 is
        // truncated to 199 by the int cast.
        final float quality = getQuality(params);
        final int quality100 = Math.round(quality * 100);
        final int maxSizeKB = (int) getMaxSize(params);
        final int maxWidth = getMaxWidth(params);
        final int maxHeight = getMaxHeight(params);
        final boolean saveToAlbum = isSaveToAlbum(params);
        final boolean saveToCache = isSaveToCache(params);
        // With saveToCache the files go to the persistent directory from FileUtils; otherwise they
        // go to cache/images, which clearImageCache and isSupported empty.
        final String targetDir = saveToCache ? getBaseDir(context) : getImageCacheDir(context);

        // One new thread is started per call, with no pooling. The callbacks are invoked from it
        // only through the UI-thread helpers.
        new Thread("burst-process") {
            @Override
            public void run() {
                try {
                    List<String> localUrls = new ArrayList<>();
                    Context appCtx = context.getApplicationContext();

                    // Images are handled in list order, and the per-image catch lets one bad image
                    // be skipped without losing the others.
                    for (String path : capturedPaths) {
                        try {
                            // 1. 压缩
                            Bitmap bitmap = BitmapFactory.decodeFile(path);
                            // decodeFile returns null for unreadable or non-image files. Because
                            // the source is deleted only at the end of the try, a skipped original
                            // stays on disk.
                            if (bitmap == null) {
                                continue;
                            }
                            // A null result from compression also skips the image without deleting
                            // its source.
                            byte[] imageBytes = PhotoCompressUtils.compress(bitmap, quality100, maxWidth, maxHeight, maxSizeKB);
                            if (imageBytes == null) {
                                continue;
                            }

                            // 2. saveToCache 时写入持久目录；default(false) 写入临时目录
                            String fileName = "pic_" + System.currentTimeMillis() + ".jpg";
                            File file = new File(targetDir, fileName);
                            try (FileOutputStream outputStream = new FileOutputStream(file)) {
                                outputStream.write(imageBytes);
                                outputStream.flush();
                            }

                            // The path is recorded only after the compressed bytes were fully
                            // written and the stream closed.
                            localUrls.add(file.getAbsolutePath());

                            // 3. 存相册（仅 saveToAlbum=true）
                            if (saveToAlbum) {
                                // insertIntoAlbum swallows its own failures, so an album error
                                // never removes this image from the results.
                                insertIntoAlbum(appCtx, fileName, imageBytes);
                            }

                            // 4. 清理原图
                            deleteFileAt(path);
                        } catch (Exception e) {
                            // 单张处理失败时跳过，继续处理下一张
                        }
                    }

                    // The caller gets an error instead of an empty list, whether capturedPaths was
                    // empty or every image failed. For example, three paths that all fail to
                    // decode produce error 1201001.
                    if (localUrls.isEmpty()) {
                        postError(errorCallback, 1201001, "拍照失败");
                        return;
                    }

                    // The results list is delivered on the UI thread; a null resultCallback means
                    // the results are dropped silently.
                    final List<String> result = localUrls;
                    UIThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (resultCallback != null) {
                                resultCallback.onResults(result);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Reached only for failures outside the per-image try, such as a problem
                    // getting the application context.
                    postError(errorCallback, 1201001, "拍照失败");
                }
            }
        }.start();
    }

    /**
     * Empties only the temporary cache/images directory; files written with saveToCache stay in
     * place.
     */
    public final void clearImageCache() {
        File cache = new File(getImageCacheDir(appContext));
        deleteFilesIn(cache);
    }

    private static void showPermissionDialog(final Activity activity, final List<String> permissions,
                                             String msg, final PhotoErrorCallback errorCallback) {
        // A missing or finishing Activity returns without showing a dialog and without posting an
        // error, so the caller gets no callback on this path.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // The dialog is not cancelable, so it closes only through its two buttons. Both buttons
        // dismiss it before doing anything else.
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Both settings-page callbacks are empty, so the photo flow is not
                        // restarted. The caller has to start a new request after returning from
                        // settings.
                        PermissionsHelper.startPermissionActivity(activity, permissions, new OnPermissionPageCallback() {
                            @Override
                            public void onGranted() {
                                // 用户从设置页面返回，不自动拉起拍照
                            }
                            @Override
                            public void onDenied() {
                                // 用户仍拒绝权限，不自动拉起拍照
                            }
                        });
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .show();

        // 当前拍照请求以失败告终
        postError(errorCallback, 1100004, "无摄像头权限");
    }

    private static void launchPhotoCapture(final Activity activity, final Map<String, Object> params,
                                           final PhotoResultCallback resultCallback, final PhotoErrorCallback errorCallback) {
        // PhotoFragment reports either the captured file path with its decoded bitmap, or a
        // failure. Both failure routes map to error 1201001.
        PhotoFragment.launch(activity, params, new PhotoFragment.TakePicCallback() {
            @Override
            public void getPicBitmapSuccess(String absolutePath, Bitmap bitmap) {
                if (bitmap == null) {
                    postError(errorCallback, 1201001, "拍照失败");
                    return;
                }
                saveBitmap(activity, bitmap, absolutePath, params, resultCallback, errorCallback);
            }

            @Override
            public void getPicBitmapFail() {
                postError(errorCallback, 1201001, "拍照失败");
            }
        });

    }

    /**
     * Here context is the Activity from launchPhotoCapture. The worker thread below keeps it
     * referenced until saving finishes.
     */
    private static void saveBitmap(final Context context,
                                   final Bitmap bitmap,
                                   final String oldAbsolutePath,
                                   final Map<String, Object> params,
                                   final PhotoResultCallback resultCallback,
                                   final PhotoErrorCallback errorCallback) {
        if (bitmap == null) {
            postError(errorCallback, 1201001, "拍照失败");
            return;
        }

        // Same parameter handling as processBurstImages. For example, quality 0.5 becomes 50, and
        // maxSize defaults to -1.
        final int quality100 = Math.round(getQuality(params) * 100);
        final int maxSizeKB = (int) getMaxSize(params);
        final int maxWidth = getMaxWidth(params);
        final int maxHeight = getMaxHeight(params);
        final boolean saveToAlbum = isSaveToAlbum(params);
        final boolean saveToCache = isSaveToCache(params);

        // 从原图路径提取文件名，否则生成新的文件名
        final String newAbsoluteFileName;
        // Keeps the captured file's own name when the path ends in ".jpg", e.g. "/a/b/IMG_1.jpg"
        // gives "IMG_1.jpg". With no slash, lastIndexOf gives -1, so the whole string is kept. A
        // path ending in ".JPG" or anything else gets pic_ plus the current millis plus ".jpg".
        if (!TextUtils.isEmpty(oldAbsolutePath) && oldAbsolutePath.endsWith(".jpg")) {
            newAbsoluteFileName = oldAbsolutePath.substring(oldAbsolutePath.lastIndexOf("/") + 1);
        } else {
            newAbsoluteFileName = "pic_" + System.currentTimeMillis() + ".jpg";
        }

        // 在子线程执行压缩和文件 IO
        new Thread("photo-save") {
            @Override
            public void run() {
                try {
                    // Compression runs off the UI thread. A null result ends the request with an
                    // error before any file is written.
                    byte[] imageBytes = PhotoCompressUtils.compress(bitmap, quality100, maxWidth, maxHeight, maxSizeKB);
                    if (imageBytes == null) {
                        postError(errorCallback, 1201001, "拍照失败");
                        return;
                    }

                    // 1. 存到持久缓存目录（saveToCache=true）或临时目录（默认）
                    String baseDir = saveToCache ? PhotoServiceImpl.getBaseDir(context) : PhotoServiceImpl.getImageCacheDir(context);
                    File file = new File(baseDir, newAbsoluteFileName);
                    try (FileOutputStream outputStream = new FileOutputStream(file)) {
                        outputStream.write(imageBytes);
                        outputStream.flush();
                    }

                    // 2. 存到系统相册（saveToAlbum=true）
                    if (saveToAlbum) {
                        // The album copy uses the same bytes and file name as the stored copy.
                        insertIntoAlbum(context.getApplicationContext(), newAbsoluteFileName, imageBytes);
                    }

                    // 3. 删除原始拍照文件
                    deleteFileAt(oldAbsolutePath);

                    // 4. 返回结果
                    postResult(resultCallback, file.getAbsolutePath());
                } catch (Exception e) {
                    postError(errorCallback, 1201001, "拍照失败");
                }
            }
        }.start();
    }

    /**
     * 将压缩后的字节流插入系统相册
     */
    private static void insertIntoAlbum(Context context, String fileName, byte[] imageBytes) {
        // Null or empty input writes nothing to the album.
        if (imageBytes == null || imageBytes.length <= 0) {
            return;
        }
        try {
            // On Android 10 and later, the entry is inserted under DCIM/Camera with IS_PENDING set
            // to 1. The bytes are streamed into it, and then IS_PENDING is cleared so the image
            // becomes visible to other apps only once complete.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android 10+ 使用 MediaStore API
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                // The title is the file name with ".jpg" removed, e.g. "pic_123.jpg" becomes
                // "pic_123".
                values.put(MediaStore.Images.Media.TITLE, fileName.replace(".jpg", ""));
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera");
                values.put(MediaStore.Images.Media.IS_PENDING, 1);

                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // A null Uri means the MediaStore insert did not create an entry, and the method
                // gives up without writing.
                if (uri == null) {
                    return;
                }

                try (OutputStream os = context.getContentResolver().openOutputStream(uri)) {
                    if (os == null) {
                        return;
                    }
                    os.write(imageBytes);
                    os.flush();
                }

                // Clearing first makes the update change only IS_PENDING rather than rewriting the
                // name, type and path.
                values.clear();
                values.put(MediaStore.Images.Media.IS_PENDING, 0);
                context.getContentResolver().update(uri, values, null, null);

                // Asks the media scanner to pick up the new entry's file path, when one exists.
                scanMediaFile(context, uri);
            } else {
                // Android 9 及以下，先落盘再用 MediaStore.Images.Media.insertImage
                File tempFile = new File(context.getCacheDir(), "album_temp_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream fos = new FileOutputStream(tempFile)) {
                    fos.write(imageBytes);
                    fos.flush();
                }
                MediaStore.Images.Media.insertImage(
                        context.getContentResolver(),
                        tempFile.getAbsolutePath(),
                        fileName.replace(".jpg", ""),
                        "Photo"
                );
                tempFile.delete();
            }
        } catch (Exception e) {
            // 存相册失败不影响拍照结果
        }
    }

    /**
     * Looks up the DATA column for the given content Uri and scans that path only if it is
     * non-empty and the file exists on disk. The cursor is closed in finally, and any exception is
     * ignored, so a failed scan never reaches the caller.
     */
    public static void scanMediaFile(Context context, Uri uri) {
        try {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor == null) {
                return;
            }
            try {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (columnIndex >= 0) {
                        String path = cursor.getString(columnIndex);
                        if (path != null && !path.isEmpty()) {
                            File file = new File(path);
                            if (file.exists()) {
                                MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"image/jpeg"}, null);
                            }
                        }
                    }
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            // 扫描失败可忽略
        }
    }

    /**
     * A null callback drops the result. Posting through UIThreadUtils lets worker threads call
     * this, while the callback itself always runs on the UI thread.
     */
    private static void postResult(final PhotoResultCallback callback, final String url) {
        if (callback == null) {
            return;
        }
        UIThreadUtils.runOnUiThread(() -> invokeResult(callback, url));
    }

    /**
     * Same threading and null rule as postResult; every error path in this class goes through
     * here.
     */
    private static void postError(final PhotoErrorCallback callback, final int code,
                                  final String message) {
        if (callback == null) {
            return;
        }
        UIThreadUtils.runOnUiThread(() -> invokeError(callback, code, message));
    }

    private static void invokeResult(final PhotoResultCallback callback, final String url) {
        callback.onResult(url);
    }

    private static void invokeError(final PhotoErrorCallback callback, final int code,
                                    final String message) {
        callback.onError(code, message);
    }

    /**
     * Deletes only the direct children of dir. A non-empty subdirectory survives because
     * File.delete fails on it, and each delete result is ignored. A missing path, a plain file, or
     * a null listFiles result (I/O error) leaves everything untouched.
     */
    public static void deleteFilesIn(File dir) {
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            child.delete();
        }
    }

    /**
     * A null path, or a file that is already gone, is ignored, as is a failed delete.
     */
    private static void deleteFileAt(String path) {
        if (path == null) {
            return;
        }
        File f = new File(path);
        if (f.exists()) f.delete();
    }

    /**
     * The directory comes from FileUtils.getPersistentDir; this method does not create it.
     */
    private static String getBaseDir(Context context) {
        return FileUtils.getPersistentDir(context);
    }

    /**
     * Creates cache/images on first use so writes into it can succeed. The result of mkdirs is not
     * checked.
     */
    private static String getImageCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Only an actual Boolean value counts; a string "true" or a number falls back to defVal.
     */
    public static boolean getBoolean(Map<String, Object> params, String key, boolean defVal) {
        if (params != null && params.containsKey(key)) {
            Object val = params.get(key);
            if (val instanceof Boolean) {
                return (Boolean) val;
            }
        }
        return defVal;
    }

    /**
     * Accepts any Number subtype, such as Integer, Double or Long; a null value or a non-number
     * falls back to defVal.
     */
    public static Number getNumber(Map<String, Object> params, String key, Number defVal) {
        if (params != null && params.containsKey(key)) {
            Object val = params.get(key);
            if (val instanceof Number) {
                return (Number) val;
            }
        }
        return defVal;
    }

    /**
     * No range check is applied, so 1.5 passes through and becomes 150 after the scaling in the
     * callers.
     */
    public static float getQuality(Map<String, Object> params) {
        return getNumber(params, QUALITY_KEY, DEFAULT_QUALITY).floatValue();
    }

    public static double getMaxSize(Map<String, Object> params) {
        return getNumber(params, MAX_SIZE_KEY, DEFAULT_MAX_SIZE).doubleValue();
    }

    /**
     * intValue truncates toward zero, e.g. 640.7 becomes 640, and the -1.0 default becomes -1.
     */
    public static int getMaxWidth(Map<String, Object> params) {
        return getNumber(params, MAX_WIDTH_KEY, DEFAULT_MAX_WIDTH).intValue();
    }

    public static int getMaxHeight(Map<String, Object> params) {
        return getNumber(params, MAX_HEIGHT_KEY, DEFAULT_MAX_HEIGHT).intValue();
    }

    public static boolean isSaveToAlbum(Map<String, Object> params) {
        return getBoolean(params, SAVE_TO_ALBUM_KEY, DEFAULT_SAVE_TO_ALBUM);
    }

    public static boolean isSaveToCache(Map<String, Object> params) {
        return getBoolean(params, SAVE_TO_CACHE_KEY, DEFAULT_SAVE_TO_CACHE);
    }

    /**
     * A String is returned as given. A Number is turned into its integer text, e.g. 2.0 becomes
     * "2". Any other type, or a missing key, gives "0".
     */
    public static String getFlashMode(Map<String, Object> params) {
        if (params != null && params.containsKey(FLASH_MODE_KEY)) {
            Object val = params.get(FLASH_MODE_KEY);
            if (val instanceof String) {
                return (String) val;
            }
            if (val instanceof Number) {
                return String.valueOf(((Number) val).intValue());
            }
        }
        return DEFAULT_FLASH_MODE;
    }

    /**
     * Only a positive integer part is kept. For example, 5 gives 5, 2.9 gives 2, and 0.5 (intValue
     * 0) or -4 give the default 3, as does a non-numeric value.
     */
    public static int getMaxCount(Map<String, Object> params) {
        if (params != null && params.containsKey(MAX_COUNT_KEY)) {
            Object val = params.get(MAX_COUNT_KEY);
            if (val instanceof Number) {
                int v = ((Number) val).intValue();
                return v > 0 ? v : DEFAULT_MAX_COUNT;
            }
        }
        return DEFAULT_MAX_COUNT;
    }
}
