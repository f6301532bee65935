// Stand-in for the security base SDK (dfbasesdk): writes a text into a JPEG as a comment (COM)
// segment right after its start marker; data that is not a JPEG is returned as it is.
package com.didichuxing.dfbasesdk.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public final class BitmapUtils {
    private BitmapUtils() {
    }

    public static byte[] embedInfo(Context context, byte[] jpeg, String info) {
        if (jpeg == null || jpeg.length < 2 || (jpeg[0] & 0xFF) != 0xFF || (jpeg[1] & 0xFF) != 0xD8 || info == null) {
            return jpeg;
        }
        byte[] text = info.getBytes(StandardCharsets.UTF_8);
        int length = Math.min(text.length, 0xFFFF - 2);
        ByteArrayOutputStream out = new ByteArrayOutputStream(jpeg.length + length + 4);
        out.write(jpeg, 0, 2);
        out.write(0xFF);
        out.write(0xFE);
        out.write(((length + 2) >> 8) & 0xFF);
        out.write((length + 2) & 0xFF);
        out.write(text, 0, length);
        out.write(jpeg, 2, jpeg.length - 2);
        return out.toByteArray();
    }

    public static byte[] addImageDescription(Context context, byte[] jpeg, String description) {
        return embedInfo(context, jpeg, description);
    }
}
