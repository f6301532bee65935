/*
 * Picks images from the system gallery and saves images into the device's photo collection. The
 * pick calls build an ACTION_GET_CONTENT intent and launch it through ActivityLauncher, with the
 * launch posted via UIThreadUtils.runOnUiThread. On a result, each returned Uri is passed on a
 * worker thread to saveImageToFile, which either copies it or compresses it into an app-private
 * directory. saveToAlbum reads bytes from a content Uri or a file path and writes them through
 * MediaStore in writeToAlbum. Results and errors are posted back through UIThreadUtils, with code
 * 1202002 for single picks, 1202003 for multiple picks and 1202001 for saving.
 */
package com.didi.drn.hummerx.photoalbum;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.didi.peizhen.base.activitylauncher.ActivityLauncher;
import com.didi.drn.hummer.framework.utils.UIThreadUtils;
import com.didi.drn.hummerx.photo.PhotoCompressUtils;
import com.didi.drn.hummerx.utils.ActivityResultHelper;
import com.didi.drn.hummerx.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

/**
 * PhotoAlbum 业务实现，处理 Activity 相关的相册操作
 */
public class PhotoAlbumServiceImpl implements PhotoAlbumService {

    public static final String TAG = "PhotoAlbum";
    public static final String CACHE_DIR_NAME = "album_cache";
    public static final String PICTURE_DIR_NAME = "picture";
    /**
     * Holds the application context taken in the constructor, so an Activity passed in is not kept
     * by this field.
     */
    public final Context context;

    public PhotoAlbumServiceImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Creates the cache-backed album directory on first use. The mkdirs result is ignored, so the
     * path is returned even when creation failed.
     */
    public final String getCacheAlbumPath() {
        File dir = new File(context.getCacheDir(), CACHE_DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Works like getCacheAlbumPath but under the app's files directory, which the system does not
     * clear on low storage the way it can clear the cache directory.
     */
    public final String getPictureDirPath() {
        File dir = new File(context.getFilesDir(), PICTURE_DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    @Override
    public boolean clearCache() {
        // File.delete results are not checked, so true only means that no exception was thrown. An
        // exception in the first call also skips the second directory.
        try {
            deleteDirectoryContents(new File(getCacheAlbumPath()));
            deleteDirectoryContents(new File(getPictureDirPath()));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean selectFromAlbum(Map<String, Object> options, Callback callback, PhotoAlbumErrorCallback errorCallback) {
        // A missing Activity is reported twice: through the false return and through
        // errorCallback.
        Activity activity = ActivityResultHelper.getActivity();
        if (activity == null) {
            postError(errorCallback, 1202002, "Activity 不可用");
            return false;
        }

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");

        // The launch is only posted here, so true means the picker request was queued, not that an
        // image was chosen.
        UIThreadUtils.runOnUiThread(() -> launchPickImage(activity, intent, options, callback, errorCallback));
        return true;
    }

    public final void launchPickImage(Activity activity, Intent intent, Map<String, Object> options, Callback callback, PhotoAlbumErrorCallback errorCallback) {
        // The result lambda captures options and both callbacks so they are still available when
        // the picker returns.
        ActivityLauncher.with(activity).startForResult(intent, (resultCode, data) -> handleSingleResult(options, callback, errorCallback, resultCode, data));
    }

    public final void handleSingleResult(Map<String, Object> options, Callback callback, PhotoAlbumErrorCallback errorCallback, int resultCode, Intent data) {
        // A cancelled pick, a null Intent and an Intent without a data Uri all lead to the same
        // 1202002 error.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            processImageAsync(data.getData(), options, callback, errorCallback);
        } else {
            postError(errorCallback, 1202002, "选择图片失败");
        }
    }

    public final void processImageAsync(Uri imageUri, Map<String, Object> options, Callback callback, PhotoAlbumErrorCallback errorCallback) {
        // Each pick gets a fresh thread, so stream copying and bitmap decoding stay off the thread
        // that delivered the result.
        new Thread("process-album-image") {
            @Override
            public void run() {
                try {
                    String savedPath = saveImageToFile(imageUri, options);
                    if (savedPath != null) {
                        // A null savedPath means saveImageToFile caught a failure and returned
                        // null, so only the generic message is sent. Exceptions thrown outside it
                        // include their message.
                        runOnMainThread(() -> {
                            if (callback != null) {
                                callback.onImagesSelected(savedPath);
                            }
                        });
                    } else {
                        postError(errorCallback, 1202002, "处理图片失败");
                    }
                } catch (Exception e) {
                    postError(errorCallback, 1202002, "处理图片失败: " + e.getMessage());
                }
            }
        }.start();
    }

    @Override
    public boolean selectMultipleFromAlbum(Map<String, Object> options, Callback callback, PhotoAlbumErrorCallback errorCallback) {
        Activity activity = ActivityResultHelper.getActivity();
        if (activity == null) {
            postError(errorCallback, 1202003, "Activity 不可用");
            return false;
        }

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // EXTRA_ALLOW_MULTIPLE lets the picker return several Uris in ClipData.
        // ProcessMultipleAlbumThread also accepts a single data Uri.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

        UIThreadUtils.runOnUiThread(() -> launchPickMultiple(activity, intent, options, callback, errorCallback));
        return true;
    }

    public final void launchPickMultiple(Activity activity, Intent intent, Map<String, Object> options, Callback callback, PhotoAlbumErrorCallback errorCallback) {
        ActivityLauncher.with(activity).startForResult(intent, (resultCode, data) -> handleMultipleResult(options, callback, errorCallback, resultCode, data));
    }

    public final void handleMultipleResult(Map<String, Object> options, Callback callback, PhotoAlbumErrorCallback errorCallback, int resultCode, Intent data) {
        // A missing data Uri is not rejected here, because multiple selections arrive in ClipData
        // instead.
        if (resultCode == Activity.RESULT_OK && data != null) {
            new ProcessMultipleAlbumThread(this, "process-multiple-album", data, options, callback, errorCallback).start();
        } else {
            postError(errorCallback, 1202003, "选择图片失败");
        }
    }

    @Override
    public boolean saveToAlbum(String uri, Runnable onSuccess, PhotoAlbumErrorCallback onError) {
        // A null or empty uri is rejected before any thread is started.
        if (TextUtils.isEmpty(uri)) {
            postError(onError, 1202001, "图片路径为空");
            return false;
        }
        new Thread("save-to-album") {
            @Override
            public void run() {
                try {
                    String fileName;
                    byte[] imageBytes;
                    if (uri.startsWith("content://")) {
                        Uri contentUri = Uri.parse(uri);
                        fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
                        try (InputStream inputStream = context.getContentResolver().openInputStream(contentUri)) {
                            if (inputStream != null) {
                                imageBytes = readAllBytesUnchecked(inputStream);
                            } else {
                                postError(onError, 1202001, "无法读取图片");
                                return;
                            }
                        }
                    } else {
                        File file = new File(uri);
                        if (!file.exists()) {
                            postError(onError, 1202001, "文件不存在");
                            return;
                        }
                        String name = file.getName();
                        fileName = TextUtils.isEmpty(name) ? "IMG_" + System.currentTimeMillis() + ".jpg" : name;
                        imageBytes = FileUtils.readBytes(file);
                    }

                    // This catches an empty stream or file as well as a null result from
                    // FileUtils.readBytes.
                    if (imageBytes == null || imageBytes.length == 0) {
                        postError(onError, 1202001, "图片数据为空");
                        return;
                    }

                    writeToAlbum(fileName, imageBytes);
                    // writeToAlbum rethrows saving failures, so onSuccess is queued only when it
                    // completed without an exception.
                    runOnMainThreadChecked(onSuccess);
                } catch (Exception e) {
                    postError(onError, 1202001, "保存到相册失败: " + e.getMessage());
                }
            }
        }.start();
        return true;
    }

    /**
     * A null task is ignored, so a caller of saveToAlbum may pass no onSuccess.
     */
    public static void runOnMainThreadChecked(Runnable task) {
        if (task != null) {
            UIThreadUtils.runOnUiThread(task);
        }
    }

    /**
     * Rethrows an IOException from readAllBytes unchanged but without a checked throws clause. In
     * saveToAlbum the surrounding catch (Exception) still handles it.
     */
    public static byte[] readAllBytesUnchecked(InputStream inputStream) {
        try {
            return readAllBytes(inputStream);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The return type is RuntimeException so callers can write throw sneakyThrow(e) to satisfy
     * flow analysis. The method itself never returns normally.
     */
    private static RuntimeException sneakyThrow(Throwable throwable) {
        return sneakyInternal(throwable);
    }

    // Rethrows any throwable without declaring it as checked
    private static <T extends Throwable> RuntimeException sneakyInternal(Throwable throwable) throws T {
        // T is inferred as RuntimeException at the call in sneakyThrow, and the cast is erased at
        // runtime, so the original checked throwable is thrown as is.
        throw (T) throwable;
    }

    /**
     * Reads in 8 KB chunks until read returns -1. The stream is left open for the caller's
     * try-with-resources to close.
     */
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int bytesRead;
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, bytesRead);
        }
        return outputStream.toByteArray();
    }

    public final void writeToAlbum(String fileName, byte[] imageBytes) {
        // Empty data is skipped silently with no exception, so reporting that case is left to the
        // empty check in saveToAlbum.
        if (imageBytes == null || imageBytes.length <= 0) {
            return;
        }
        try {
            // On Android 10 and later the image is inserted through MediaStore under DCIM/Camera
            // rather than written to a file path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                // The title drops .jpg and .jpeg, so IMG_42.jpg becomes IMG_42. Every occurrence
                // is replaced, not only a suffix, and the MIME type is always image/jpeg.
                values.put(MediaStore.Images.Media.TITLE, fileName.replace(".jpg", "").replace(".jpeg", ""));
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera");
                // IS_PENDING 1 keeps the new entry hidden from other apps while its bytes are
                // written. The update below sets it back to 0.
                values.put(MediaStore.Images.Media.IS_PENDING, 1);

                Uri imageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (imageUri != null) {
                    try (OutputStream outputStream = context.getContentResolver().openOutputStream(imageUri)) {
                        if (outputStream == null) {
                            return;
                        }
                        outputStream.write(imageBytes);
                        outputStream.flush();
                    }
                    // values is cleared so that the update changes only IS_PENDING and does not
                    // reapply the other columns.
                    values.clear();
                    values.put(MediaStore.Images.Media.IS_PENDING, 0);
                    context.getContentResolver().update(imageUri, values, null, null);
                }
            } else {
                // Older releases first write the bytes to a temporary cache file, because
                // insertImage takes a file path. The temporary file is deleted once insertImage
                // returns.
                File tempFile = new File(context.getCacheDir(), "album_temp_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream fos = new FileOutputStream(tempFile)) {
                    fos.write(imageBytes);
                    fos.flush();
                }
                MediaStore.Images.Media.insertImage(context.getContentResolver(), tempFile.getAbsolutePath(), fileName.replace(".jpg", "").replace(".jpeg", ""), "Photo");
                tempFile.delete();
            }
        } catch (Exception e) {
            // saving failures are passed on to the caller
            throw sneakyThrow(e);
        }
    }

    /**
     * Same behaviour as runOnMainThreadChecked. It is also called from ProcessMultipleAlbumThread
     * to deliver results.
     */
    public static void runOnMainThread(Runnable task) {
        if (task != null) {
            UIThreadUtils.runOnUiThread(task);
        }
    }

    /**
     * Null callbacks are ignored. Otherwise delivery goes through the UI thread helper, so worker
     * threads can call this directly.
     */
    public static void postError(PhotoAlbumErrorCallback errorCallback, int code, String msg) {
        if (errorCallback != null) {
            UIThreadUtils.runOnUiThread(() -> notifyError(errorCallback, code, msg));
        }
    }

    public static void notifyError(PhotoAlbumErrorCallback errorCallback, int code, String msg) {
        errorCallback.onError(code, msg);
    }

    /**
     * Only direct children are removed. A subdirectory that still has contents fails File.delete,
     * and such failures are ignored.
     */
    public static void deleteDirectoryContents(File dir) {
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
     * Each option getter falls back to its DEFAULT_ constant when the key is absent or holds the
     * wrong type. The -1 defaults leave compression off in saveImageToFile.
     */
    public static float getQuality(Map<String, Object> options) {
        return getNumber(options, KEY_QUALITY, DEFAULT_QUALITY).floatValue();
    }

    public static double getMaxSize(Map<String, Object> options) {
        return getNumber(options, KEY_MAX_SIZE, DEFAULT_MAX_SIZE).doubleValue();
    }

    public static int getMaxWidth(Map<String, Object> options) {
        return getNumber(options, KEY_MAX_WIDTH, DEFAULT_MAX_WIDTH).intValue();
    }

    public static int getMaxHeight(Map<String, Object> options) {
        return getNumber(options, KEY_MAX_HEIGHT, DEFAULT_MAX_HEIGHT).intValue();
    }

    public static boolean isSaveToCache(Map<String, Object> options) {
        return getBoolean(options, KEY_SAVE_TO_CACHE, DEFAULT_SAVE_TO_CACHE);
    }

    /**
     * Any Number subclass is accepted, so an Integer 80 and a Double 0.8 both pass. A String such
     * as "0.8" falls back to defaultValue.
     */
    public static Number getNumber(Map<String, Object> params, String key, Number defaultValue) {
        if (params != null && params.containsKey(key)) {
            Object value = params.get(key);
            if (value instanceof Number) {
                return (Number) value;
            }
        }
        return defaultValue;
    }

    public static boolean getBoolean(Map<String, Object> params, String key, boolean defaultValue) {
        if (params != null && params.containsKey(key)) {
            Object value = params.get(key);
            if (value instanceof Boolean) {
                return (Boolean) value;
            }
        }
        return defaultValue;
    }

    public final String saveImageToFile(Uri imageUri, Map<String, Object> options) {
        float quality = getQuality(options);
        double maxSize = getMaxSize(options);
        int maxWidth = getMaxWidth(options);
        int maxHeight = getMaxHeight(options);
        boolean saveToCache = isSaveToCache(options);

        // Compression runs when any option differs from its default. With quality 1.0 and every
        // limit at -1 the bytes are copied unchanged, while quality 0.8 alone switches to
        // decode-and-compress.
        boolean isCompressEnabled = quality < 1.0f || maxSize > 0 || maxWidth > 0 || maxHeight > 0;

        String saveDir = saveToCache ? getPictureDirPath() : getCacheAlbumPath();
        String fileName = "album_" + System.currentTimeMillis() + ".jpg";
        File outputFile = new File(saveDir, fileName);

        // Any exception, including a failed open, decode or write, returns null, and callers treat
        // null as failure.
        try (InputStream inputStream = context.getContentResolver().openInputStream(imageUri)) {
            if (inputStream == null) {
                return null;
            }

            if (!isCompressEnabled) {
                try (FileOutputStream fos = new FileOutputStream(outputFile)) {
                    byte[] buffer = new byte[8192];
                    int length;
                    while ((length = inputStream.read(buffer)) != -1) {
                        fos.write(buffer, 0, length);
                    }
                    fos.flush();
                }
            } else {
                // The whole image is decoded into memory. A null result means BitmapFactory could
                // not decode the data.
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                if (bitmap == null) {
                    return null;
                }

                // quality is scaled by 100 and rounded, so 0.756 becomes 76. maxSize is truncated
                // to int, so 500.9 becomes 500.
                int percentQuality = Math.round(quality * 100);
                byte[] compressedData = PhotoCompressUtils.compress(bitmap, percentQuality, maxWidth, maxHeight, (int) maxSize);
                if (compressedData == null) {
                    return null;
                }

                try (FileOutputStream fos = new FileOutputStream(outputFile)) {
                    fos.write(compressedData);
                    fos.flush();
                }
            }

            return outputFile.getAbsolutePath();

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Keys read from the options map, each paired with the default used when the key is missing or
     * holds the wrong type.
     */
    public static final String KEY_QUALITY = "quality";
    public static final float DEFAULT_QUALITY = 1.0f;
    public static final String KEY_MAX_SIZE = "maxSize";
    public static final double DEFAULT_MAX_SIZE = -1;
    public static final String KEY_MAX_WIDTH = "maxWidth";
    public static final double DEFAULT_MAX_WIDTH = -1;
    public static final String KEY_MAX_HEIGHT = "maxHeight";
    public static final double DEFAULT_MAX_HEIGHT = -1;
    public static final String KEY_SAVE_TO_CACHE = "saveToCache";
    public static final boolean DEFAULT_SAVE_TO_CACHE = false;
}
