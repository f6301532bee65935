/*
 * Captures a view or an activity window as a bitmap and writes bitmaps to files, reporting the
 * outcome through a two-method callback. captureScreenshot rebuilds the view's drawing cache and
 * returns an immutable copy of it, or null on any failure. saveBitmapAsync clamps the quality,
 * then on a new thread trims the target directory and hands off to saveBitmap with JPEG format.
 */
package com.didi.drn.hummerx.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 位图与截屏工具类。
 */
public class BitmapUtils {
    public static final String TAG = "device_component_Utils";

    /**
     * 保存位图回调接口
     */
    public interface SaveBitmapCallback {
        /**
         * Receives the same path that was passed to saveBitmap; failed carries no reason, so every
         * error case looks alike to the caller.
         */
        void success(String filePath);

        void failed();
    }

    /**
     * 截取 View 截屏
     *
     * @param context 上下文
     * @param view    View 实例
     * @return 截屏位图，失败返回 null
     */
    public static Bitmap captureScreenshot(Context context, View view) {
        try {
            // With no view given, an Activity context supplies its window's decor view, capturing
            // the whole window; any other context leaves view null, so null is returned.
            if (view == null && context != null && context instanceof Activity) {
                view = ((Activity) context).getWindow().getDecorView();
            }

            if (view == null) {
                return null;
            }

            view.setDrawingCacheEnabled(true);
            // Destroying before building forces a fresh cache, so the capture shows current
            // content rather than an earlier render.
            view.destroyDrawingCache();
            view.buildDrawingCache();

            Bitmap bitmap = view.getDrawingCache();

            if (bitmap != null) {
                Matrix matrix = new Matrix();
                matrix.postScale(0.5f, 0.5f);
                Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // 这儿返回不裁剪的截屏
                return bitmap.copy(bitmap.getConfig(), false);
            }
        } catch (Throwable e) {
            // 截屏失败时返回 null
        }

        return null;
    }

    /**
     * 保存位图到文件。
     *
     * @param bitmap   位图
     * @param filePath 文件路径
     * @param quality  压缩质量 (0-100)
     * @param format   压缩格式
     * @param callback 结果回调
     */
    public static void saveBitmap(Bitmap bitmap, String filePath, int quality,
                                  Bitmap.CompressFormat format, SaveBitmapCallback callback) {
        if (bitmap == null) {
            callback.failed();
            return;
        }

        try {
            File file = new File(filePath);

            if (file.exists()) {
                file.delete();
            }

            FileOutputStream out = new FileOutputStream(filePath);

            try {
                // If compress returns false, the finally block closes the stream and control
                // reaches failed below; exceptions from opening or writing also end in failed.
                if (bitmap.compress(format, quality, out)) {
                    out.flush();
                    out.close();
                    callback.success(filePath);
                    return;
                }
            } finally {
                out.close();
            }

            callback.failed();
        } catch (Exception e) {
            callback.failed();
        }
    }

    /**
     * 异步保存位图。
     *
     * @param bitmap    位图
     * @param dirPath   目录路径
     * @param fileName  文件名
     * @param quality   质量
     * @param callback  回调
     */
    public static void saveBitmapAsync(Bitmap bitmap, String dirPath, String fileName,
                                       int quality, SaveBitmapCallback callback) {
        if (bitmap == null) {
            callback.failed();
            return;
        }

        // Clamps quality into 0 to 100, for example 150 becomes 100 and -5 becomes 0, since
        // saveBitmap passes it to compress unchecked.
        if (quality > 100) {
            quality = 100;
        }

        if (quality < 0) {
            quality = 0;
        }

        // Final copies let the anonymous thread capture the arguments, and quality needs one
        // because it was reassigned above.
        final Bitmap targetBitmap = bitmap;
        final String targetDir = dirPath;
        final String targetFileName = fileName;
        final int targetQuality = quality;

        Thread saveThread = new Thread("save-bitmap") {
            @Override
            public void run() {
                FileUtils.trimDirectory(new File(targetDir), 60.0F);

                String filePath = new File(targetDir, targetFileName).getAbsolutePath();

                // The callback runs on this background thread, so any UI work inside it has to be
                // posted back to the main thread.
                saveBitmap(targetBitmap, filePath, targetQuality, Bitmap.CompressFormat.JPEG, callback);
            }
        };

        saveThread.start();
    }
}
