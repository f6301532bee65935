/*
 * Compresses a Bitmap to JPEG bytes in up to three steps: optional proportional downscaling,
 * encoding at a clamped quality, and, if a size cap is given and exceeded, a quality search that
 * re-encodes the scaled bitmap until it fits. compress runs these steps in order, and scaleBitmap,
 * compressToJpeg and compressToSize can also be called alone. No state is kept between calls.
 */
package com.didi.drn.hummerx.photo;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayOutputStream;

/**
 * 图片压缩工具: 缩放, JPEG 编码与体积控制
 */
public class PhotoCompressUtils {

    public static final String TAG = "PhotoCompress";

    /**
     * 完整压缩流水线
     * 1. 缩放: 宽 > maxWidth 或高 > maxHeight 时等比缩放
     * 2. JPEG 压缩: 按 quality 编码 (quality 限制在 1..100)
     * 3. 体积控制: 若 maxSizeKB>0 且超出, 二分逼近目标字节数
     */
    public static byte[] compress(Bitmap bitmap, int quality, int maxWidth, int maxHeight, int maxSizeKB) {
        // Null input returns null; quality outside 1..100 is clamped, e.g. 0 becomes 1 and 150
        // becomes 100.
        if (bitmap == null) return null;
        if (quality <= 0) quality = 1;
        if (quality > 100) quality = 100;

        long startMs = System.currentTimeMillis();
        Bitmap source = bitmap;

        // Scaling applies when either bound is positive; scaleBitmap ignores a bound of 0 or less.
        if (maxWidth > 0 || maxHeight > 0) {
            Bitmap scaled = scaleBitmap(bitmap, maxWidth, maxHeight);
            if (scaled != bitmap) {
                Log.d(TAG, "scale: " + bitmap.getWidth() + "x" + bitmap.getHeight() + " -> " + scaled.getWidth() + "x" + scaled.getHeight());
                source = scaled;
            }
        }

        byte[] result = compressToJpeg(source, quality);
        Log.d(TAG, "quality=" + quality + " size=" + (result.length / 1024) + "KB");

        // The cap is multiplied as a long so that a large maxSizeKB does not overflow int; the
        // search starts again from quality 100 rather than from the requested quality.
        if (maxSizeKB > 0 && result.length > maxSizeKB * 1024L) {
            result = compressToSize(source, maxSizeKB * 1024L);
        }

        long cost = System.currentTimeMillis() - startMs;
        Log.d(TAG, "compress done: final size=" + (result.length / 1024) + "KB, took " + cost + "ms");
        return result;
    }

    public static byte[] compressToSize(Bitmap bitmap, long targetSize) {
        byte[] result = compressToJpeg(bitmap, 100);
        if (result.length <= targetSize) return result;

        // 二分搜索 [lo=0, hi=1] 等价于 quality [1..100]
        float lo = 0, hi = 1;
        byte[] best = null;
        // Six halvings of 0..1 narrow the step to about 1.6 quality points, with mid values such
        // as 0.5, then 0.25 or 0.75. The search stops early once a result falls between 90% and
        // 100% of the target.
        for (int i = 0; i < 6; i++) {
            float mid = (lo + hi) / 2;
            // Quality never drops below 1, e.g. a mid value of 0.0078 rounds to 1.
            int q = Math.max(1, Math.round(mid * 100));
            result = compressToJpeg(bitmap, q);
            long size = result.length;
            Log.d(TAG, "binary search[" + i + "]: quality=" + q + " size=" + (size / 1024) + "KB target=" + (targetSize / 1024) + "KB");

            // best holds the latest result that fits; if none fits after six rounds, the last
            // encoding is returned even though it exceeds the target.
            if (size <= targetSize) best = result;
            if (size > targetSize) {
                hi = mid;
            } else if (size < targetSize * 0.9) {
                lo = mid;
            } else {
                break;
            }
        }

        return best != null ? best : result;
    }

    public static byte[] compressToJpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        return baos.toByteArray();
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int targetWidth = width;
        int targetHeight = height;

        // Width is capped first, then height, keeping the ratio: 4000x3000 with bounds 1920x1080
        // becomes 1920x1440, then 1440x1080.
        if (maxWidth > 0 && width > maxWidth) {
            targetWidth = maxWidth;
            targetHeight = Math.round(height * ((float) targetWidth / width));
        }
        if (maxHeight > 0 && targetHeight > maxHeight) {
            targetWidth = Math.round(targetWidth * ((float) maxHeight / targetHeight));
            targetHeight = maxHeight;
        }

        // Returns the same instance when nothing shrinks, which is how compress tells whether
        // scaling happened.
        if (targetWidth == width && targetHeight == height) {
            return bitmap;
        }

        return Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
    }

}
