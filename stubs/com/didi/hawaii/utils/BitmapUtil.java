// Stand-in for the map/navigation SDK class BitmapUtil (com.didi.hawaii.utils): the members its callers use; values set are kept and read back, other calls answer the SDK default.
package com.didi.hawaii.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.NinePatchDrawable;

public class BitmapUtil {
    public static int fDensityXH = 0;

    public static Bitmap drawTextToBitmap(Object p0, Object p1, Object p2) {
        return null;
    }

    public static Object getBitmapFromAsset(Object p0, Object p1) {
        return null;
    }

    public static NinePatchDrawable getNinePathDrawableFromBitmap(Object p0, Object p1) {
        return null;
    }
}
