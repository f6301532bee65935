/*
 * A marker bitmap helper: getMarkerBitmap returns null for any arguments and clear has no body, so
 * callers must cope with a null bitmap.
 */
package com.didi.map.common;

import android.content.Context;
import android.graphics.Bitmap;

public class MarkerBitmapUtil {

    public void clear() {
    }

    public Bitmap getMarkerBitmap(Context p0, String p1, float p2, int p3, String p4, int p5, int[] p6, int p7) {
        return null;
    }
}
