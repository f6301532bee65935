/*
 * Turns an NV21 frame into a Bitmap by going through DFileUtils' JPEG encoding and decoding the
 * result. The frame is rotated only when vertical is set.
 */
package com.didi.safety.onesdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Camera frames to bitmaps. Camera2 frames reach the SDK already as NV21. */
public final class ImageUtils {
    private ImageUtils() {
    }

    public static Bitmap nv21ToBitmap(byte[] nv21, int width, int height, boolean vertical, int rotation) {
        // When vertical is false the rotation is ignored and 0 is passed, so the frame stays as
        // captured.
        byte[] jpeg = DFileUtils.toJpeg(nv21, width, height, vertical ? rotation : 0);
        return jpeg == null ? null : BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    public static Bitmap camera2ToBitmap(byte[] nv21, int width, int height, boolean vertical, int rotation) {
        // Same path as nv21ToBitmap, since the buffer is already NV21.
        return nv21ToBitmap(nv21, width, height, vertical, rotation);
    }
}
