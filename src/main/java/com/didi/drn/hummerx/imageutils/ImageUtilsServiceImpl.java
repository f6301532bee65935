/*
 * Implements the image service with Android Bitmap and Base64 APIs. compressImage checks the path
 * on the calling thread, reads options with defaults, clamps quality to 1-100, and then runs
 * decoding, PhotoCompressUtils compression and file writing on a background thread. Results and
 * errors go back through postResult and postError, which run the callback on the UI thread. The
 * base64 conversions run synchronously and return an empty string on any failure. Output files go
 * into image/compressImage under the app cache dir, or into the persistent dir when saveToCache is
 * true, and take names from the time plus a value from the shared Random.
 */
package com.didi.drn.hummerx.imageutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.didi.drn.hummer.framework.utils.MultiThreadUtils;
import com.didi.drn.hummer.framework.utils.UIThreadUtils;
import com.didi.drn.hummerx.photo.PhotoCompressUtils;
import com.didi.drn.hummerx.utils.FileUtils;
import com.didi.drn.hummerx.utils.HummerxError;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Random;

/**
 * 图片工具服务默认实现
 * 基于 Android 原生 Bitmap API 进行压缩
 */
public class ImageUtilsServiceImpl implements ImageUtilsService {

    public static final String LOG_TAG = "HMXImageUtils";

    // 选项参数名称
    public static final String QUALITY_KEY = "quality";
    public static final String MAX_SIZE_KEY = "maxSize";
    public static final String MAX_WIDTH_KEY = "maxWidth";
    public static final String MAX_HEIGHT_KEY = "maxHeight";
    public static final String SAVE_TO_CACHE_KEY = "saveToCache";

    // 默认值
    public static final float DEFAULT_QUALITY = 1.0f;
    /**
     * When a key is absent or its value is not a Number, these -1 values are passed unchanged to
     * PhotoCompressUtils.compress.
     */
    public static final double DEFAULT_MAX_SIZE = -1;
    public static final double DEFAULT_MAX_WIDTH = -1;
    public static final double DEFAULT_MAX_HEIGHT = -1;
    public static final boolean DEFAULT_SAVE_TO_CACHE = false;

    /**
     * 临时缓存目录名，压缩后及 base64 转换后的图片保存位置
     */
    public static final String CACHE_DIR_NAME = "image/compressImage";

    /**
     * Application context used to find the cache directory and the persistent directory.
     */
    public final Context appContext;

    /**
     * Shared by both writers to add a 0-9999 suffix to file names that share a millisecond
     * timestamp.
     */
    public static final Random RANDOM = new Random();

    public ImageUtilsServiceImpl(Context context) {
        this.appContext = context.getApplicationContext();
    }

    @Override
    public boolean compressImage(
            String path,
            Map<String, Object> options,
            ImageCompressResultCallback resultCallback,
            ImageErrorCallback errorCallback
    ) {
        // 参数校验
        if (TextUtils.isEmpty(path)) {
            // The error is posted to the UI thread and false is also returned, so the caller sees
            // both.
            postError(errorCallback, 1000000, "path is empty");
            return false;
        }

        // 检查文件是否存在
        File imageFile = new File(path);
        if (!imageFile.exists()) {
            // Code 1001001 is also used later when the file exists but cannot be decoded.
            postError(errorCallback, 1001001, "file not exists: " + path);
            return false;
        }

        // 解析选项参数
        int quality = Math.round(getQuality(options) * 100);  // 转换为 0-100
        // The double is truncated, so a maxSize of 200.9 becomes 200.
        int maxSize = (int) getMaxSize(options);
        // intValue truncates fractional widths and heights, e.g. 640.7 becomes 640.
        int maxWidth = getMaxWidth(options);
        int maxHeight = getMaxHeight(options);
        // True only when the value is a Boolean true; a string "true" falls back to false.
        boolean saveToCache = getSaveToCache(options);

        // 限制质量在 1-100
        if (quality <= 0) {
            // Quality arrives as 0-1 and is scaled by round(q*100): 0.85 gives 85, 0.004 rounds to
            // 0 and is raised to 1, and 1.5 gives 150 and is lowered to 100.
            quality = 1;
        } else if (quality > 100) {
            quality = 100;
        }
        // The lambda needs an effectively final copy, because quality may be reassigned by the
        // clamp.
        final int finalQuality = quality;

        // 在后台线程执行压缩
        MultiThreadUtils.runInBackground(() -> compressAndSave(
                path,
                errorCallback,
                finalQuality,
                maxSize,
                maxWidth,
                maxHeight,
                saveToCache,
                resultCallback
        ));

        // True means the job was queued, not that compression succeeded.
        return true;
    }

    /**
     * 执行图片压缩并保存
     *
     * @param path           原始图片路径
     * @param errorCallback  错误回调
     * @param quality        JPEG 质量 (1-100)
     * @param maxSize        压缩后图片最大大小（KB）
     * @param maxWidth       最大宽度
     * @param maxHeight      最大高度
     * @param saveToCache    是否保存到长期缓存目录
     * @param resultCallback 结果回调
     */
    public final void compressAndSave(
            String path,
            ImageErrorCallback errorCallback,
            int quality,
            int maxSize,
            int maxWidth,
            int maxHeight,
            boolean saveToCache,
            ImageCompressResultCallback resultCallback
    ) {
        // Any exception from decoding, compression or the file write is caught and reported as
        // code 1001000 with its message.
        try {
            // 1. 解码图片
            Bitmap srcBitmap = BitmapFactory.decodeFile(path);
            // decodeFile returns null for data it cannot decode as an image.
            if (srcBitmap == null) {
                postError(errorCallback, 1001001, "decode image failed: " + path);
                return;
            }

            // 2. 调用 PhotoCompressUtils 进行综合压缩
            byte[] compressedData = PhotoCompressUtils.compress(srcBitmap, quality, maxWidth, maxHeight, maxSize);
            // A null result from PhotoCompressUtils is reported as code 1001000.
            if (compressedData == null) {
                postError(errorCallback, 1001000, "compress failed");
                return;
            }

            // 3. 保存到文件
            // 根据 saveToCache 参数选择保存目录
            String cacheDir = saveToCache ? getPersistentCacheDir() : getTempCacheDir();
            String timestamp = String.valueOf(System.currentTimeMillis());
            String random = String.valueOf(RANDOM.nextInt(10000));
            // The name has the form img_<millis>_42.jpg and always ends in .jpg, whatever the
            // source format.
            String saveFileName = "img_" + timestamp + "_" + random + ".jpg";
            File saveFile = new File(cacheDir, saveFileName);

            // The stream is closed before postResult runs, so the path handed to the callback
            // names a fully written file.
            try (FileOutputStream fos = new FileOutputStream(saveFile)) {
                fos.write(compressedData);
                fos.flush();
            }

            // 4. 返回结果
            postResult(resultCallback, saveFile.getAbsolutePath());

        } catch (Exception e) {
            // If the exception has no message, the text ends in "null".
            postError(errorCallback, 1001000, "compressImage failed: " + e.getMessage());
        }
    }

    /**
     * 获取临时缓存目录
     */
    public final String getTempCacheDir() {
        // Nested directories are created on first use, and the same folder serves both compression
        // output and base64 output.
        File cacheDir = new File(appContext.getCacheDir(), CACHE_DIR_NAME);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir.getAbsolutePath();
    }

    @Override
    public String imageToBase64(String path) {
        // Empty input, a missing path, a directory, a short read and an exception all return "",
        // so callers cannot tell these cases apart.
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        File imageFile = new File(path);
        if (!imageFile.exists() || !imageFile.isFile()) {
            return "";
        }

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(imageFile);
            int size = (int) imageFile.length();
            byte[] buffer = new byte[size];
            int totalRead = 0;
            // A single read may return fewer bytes than asked for, so reading repeats until the
            // buffer is full or end of stream is reached.
            while (totalRead < size) {
                int bytesRead = fis.read(buffer, totalRead, size - totalRead);
                if (bytesRead < 0) {
                    break;
                }
                totalRead += bytesRead;
            }
            // The file changed size or ended early, so no partial encoding is returned.
            if (totalRead != size) {
                // 未能完整读取文件
                return "";
            }
            // NO_WRAP leaves out line breaks, and no data: prefix is added.
            return Base64.encodeToString(buffer, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        } finally {
            // The stream is closed on every path, including early returns and exceptions.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    // 关闭失败时忽略
                }
            }
        }
    }

    @Override
    public String base64ToImage(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return "";
        }

        try {
            // Strips an optional data: header and takes the file extension from it.
            ParsedBase64 parsed = parseBase64(base64);
            if (TextUtils.isEmpty(parsed.base64Data)) {
                return "";
            }
            // Base64.decode throws IllegalArgumentException on malformed input, and the catch
            // turns that into "".
            byte[] imageData = Base64.decode(parsed.base64Data, Base64.DEFAULT);
            if (imageData == null || imageData.length == 0) {
                return "";
            }
            // Decoded images always go to the temporary cache dir and never to the persistent one.
            String cacheDir = getTempCacheDir();
            String timestamp = String.valueOf(System.currentTimeMillis());
            String random = String.valueOf(RANDOM.nextInt(10000));
            // The extension comes from the data URL header and defaults to jpg.
            String saveFileName = "img_base64_" + timestamp + "_" + random + "." + parsed.extension;
            File saveFile = new File(cacheDir, saveFileName);
            try (FileOutputStream fos = new FileOutputStream(saveFile)) {
                fos.write(imageData);
                fos.flush();
            }
            return saveFile.getAbsolutePath();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Holds the payload with the header and whitespace removed, plus the extension chosen for the
     * output file.
     */
    public static final class ParsedBase64 {
        public final String base64Data;
        public final String extension;

        public ParsedBase64(String base64Data, String extension) {
            this.base64Data = base64Data;
            this.extension = extension;
        }
    }

    /**
     * For example, "data:image/png;base64,AAAA" gives payload AAAA and extension png. Input
     * without a data: prefix is kept whole as jpg, and an unlisted type such as image/bmp also
     * stays jpg.
     */
    public static ParsedBase64 parseBase64(String raw) {
        String value = raw.trim();
        String extension = "jpg";
        int commaIdx = value.indexOf(',');
        // A comma at index 0, or a string without the data: prefix, leaves the value untouched.
        if (value.startsWith("data:") && commaIdx > 0) {
            // The header is lowercased, so IMAGE/PNG also matches.
            String header = value.substring(0, commaIdx).toLowerCase();
            value = value.substring(commaIdx + 1);
            if (header.contains("image/png")) {
                extension = "png";
            } else if (header.contains("image/webp")) {
                extension = "webp";
            } else if (header.contains("image/gif")) {
                extension = "gif";
            } else if (header.contains("image/jpeg") || header.contains("image/jpg")) {
                extension = "jpg";
            }
        }
        // All whitespace is removed, so line-wrapped base64 still decodes.
        String cleaned = value.replaceAll("\\s+", "");
        return new ParsedBase64(cleaned, extension);
    }

    /**
     * 获取持久化缓存目录
     */
    public final String getPersistentCacheDir() {
        // Used instead of the temp dir when saveToCache is true.
        return FileUtils.getPersistentDir(appContext);
    }

    // ==================== 参数解析 ====================

    public static float getQuality(Map<String, Object> options) {
        // Returns 1.0 when unset; compressImage scales it to 1-100.
        return getNumber(options, QUALITY_KEY, DEFAULT_QUALITY).floatValue();
    }

    public static double getMaxSize(Map<String, Object> options) {
        return getNumber(options, MAX_SIZE_KEY, DEFAULT_MAX_SIZE).doubleValue();
    }

    public static int getMaxWidth(Map<String, Object> options) {
        return getNumber(options, MAX_WIDTH_KEY, DEFAULT_MAX_WIDTH).intValue();
    }

    public static int getMaxHeight(Map<String, Object> options) {
        return getNumber(options, MAX_HEIGHT_KEY, DEFAULT_MAX_HEIGHT).intValue();
    }

    public static boolean getSaveToCache(Map<String, Object> options) {
        // A null map, a missing key or a non-Boolean value all give false.
        if (options == null || !options.containsKey(SAVE_TO_CACHE_KEY)) {
            return DEFAULT_SAVE_TO_CACHE;
        }
        Object value = options.get(SAVE_TO_CACHE_KEY);
        return value instanceof Boolean ? (Boolean) value : DEFAULT_SAVE_TO_CACHE;
    }

    /**
     * A null map, a missing key, a null value or a non-Number such as the string "0.5" all return
     * defaultValue.
     */
    public static Number getNumber(Map<String, Object> options, String key, Number defaultValue) {
        if (options == null || !options.containsKey(key)) {
            return defaultValue;
        }
        Object value = options.get(key);
        if (value instanceof Number) {
            return (Number) value;
        }
        return defaultValue;
    }

    // ==================== 回调工具 ====================

    public static void postError(ImageErrorCallback callback, int errorCode, String errorMessage) {
        // With no callback the error is dropped.
        if (callback != null) {
            HummerxError error = new HummerxError(errorCode, errorMessage);
            // The callback always runs on the UI thread, even when the error comes from the
            // background job.
            UIThreadUtils.runOnUiThread(() -> notifyError(callback, error));
        }
    }

    public static void notifyError(ImageErrorCallback callback, HummerxError error) {
        callback.onError(error);
    }

    public static void postResult(ImageCompressResultCallback callback, String resultPath) {
        if (callback != null) {
            // Like postError, this moves delivery from the background thread to the UI thread.
            UIThreadUtils.runOnUiThread(() -> notifyResult(callback, resultPath));
        }
    }

    public static void notifyResult(ImageCompressResultCallback callback, String resultPath) {
        callback.onResult(resultPath);
    }
}
