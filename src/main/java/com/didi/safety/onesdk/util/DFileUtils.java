/*
 * Compresses an NV21 frame to JPEG with YuvImage and rotates it when the angle is not a multiple
 * of 360. Rotation is done by decoding the JPEG, rotating the bitmap and compressing it again.
 * Both wrapper methods run exactly this path.
 */
package com.didi.safety.onesdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;

/** Camera frames (NV21) to JPEG, turned upright by the given rotation. */
public final class DFileUtils {
    /**
     * Used for the first JPEG and for the re-encoded rotated one alike.
     */
    private static final int QUALITY = 90;

    private DFileUtils() {
    }

    public static byte[] toJpeg(byte[] nv21, int width, int height, int rotation) {
        // The buffer length is not compared with width and height here.
        if (nv21 == null || width <= 0 || height <= 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), QUALITY, out);
        byte[] jpeg = out.toByteArray();
        // For 0, 360 or -360 the first JPEG is returned. For 90, a 640x480 frame decodes, turns
        // and is re-encoded as 480x640.
        if (rotation % 360 == 0) {
            return jpeg;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (bitmap == null) {
            // If the JPEG cannot be decoded, the unrotated JPEG is returned instead of null.
            return jpeg;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The stream is cleared so the unrotated bytes are not left in front of the rotated JPEG.
        out.reset();
        rotated.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        return out.toByteArray();
    }

    public static byte[] yuvToJpeg(byte[] nv21, int width, int height, int rotation) {
        return toJpeg(nv21, width, height, rotation);
    }

    public static byte[] rotateToJpeg(byte[] nv21, int width, int height, int rotation) {
        return toJpeg(nv21, width, height, rotation);
    }
}
