package com.didi.security.diface.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.didi.safety.onesdk.util.DFileUtils;

import java.io.ByteArrayOutputStream;

/** Cuts the face out of a camera frame. */
public final class ImageCropUtil {
    private ImageCropUtil() {
    }

    /**
     * The face box (in the upright picture's pixels) of an NV21 frame as JPEG, optionally mirrored;
     * null when the box is empty or the frame cannot be read.
     */
    public static byte[] cropFace(byte[] nv21, int height, int width, int left, int top, int right, int bottom,
                                  int rotation, boolean mirror) {
        byte[] jpeg = DFileUtils.toJpeg(nv21, width, height, rotation);
        Bitmap bitmap = jpeg == null ? null : BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (bitmap == null) {
            return null;
        }
        int l = Math.max(0, left);
        int t = Math.max(0, top);
        int r = Math.min(bitmap.getWidth(), right);
        int b = Math.min(bitmap.getHeight(), bottom);
        if (r <= l || b <= t) {
            return null;
        }
        Matrix matrix = new Matrix();
        if (mirror) {
            matrix.postScale(-1, 1);
        }
        Bitmap face = Bitmap.createBitmap(bitmap, l, t, r - l, b - t, matrix, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        face.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
