package com.didi.safety.onesdk.util;

import android.content.Context;

import com.didichuxing.dfbasesdk.utils.BitmapUtils;

/** Marks a JPEG with the collection it belongs to. */
public final class JpgUtils {
    private JpgUtils() {
    }

    public static byte[] buildJpg(Context context, byte[] jpeg, String oneId) {
        return BitmapUtils.embedInfo(context, jpeg, "{\"oneId\":\"" + oneId + "\"}");
    }
}
