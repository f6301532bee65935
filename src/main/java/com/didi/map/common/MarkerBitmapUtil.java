/*
 * Holds no state: clear does nothing, and getMarkerBitmap ignores all its arguments and always
 * returns null.
 */
package com.didi.map.common;

import android.content.Context;
import android.graphics.Bitmap;

public class MarkerBitmapUtil {

    public void clear() {
    }

    public Bitmap getMarkerBitmap(Context context, String text, float textSize, int textColor, String turnText, int pointHeight, int[] padding, int gravity) {
        return null;
    }
}
