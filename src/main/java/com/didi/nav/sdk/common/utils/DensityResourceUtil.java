/*
 * Resizes bitmaps by the stored screen density divided by 2. Until init runs, the stored density
 * is 2, so bitmaps come back unchanged.
 */
package com.didi.nav.sdk.common.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Scales the lane pictures, drawn for a density of 2 (xhdpi), to the screen's density.
 */
public final class DensityResourceUtil {
    private static final float ASSET_DENSITY = 2f;
    private static float density = ASSET_DENSITY;

    private DensityResourceUtil() {
    }

    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap) {
        float factor = density / ASSET_DENSITY;
        if (bitmap == null || factor == 1f) {
            return bitmap;
        }
        // On a 3.0 screen the factor is 1.5, so 40x20 becomes 60x30. The floor of 1 keeps a tiny
        // bitmap from reaching size zero, which createScaledBitmap rejects.
        int width = Math.max(1, Math.round(bitmap.getWidth() * factor));
        int height = Math.max(1, Math.round(bitmap.getHeight() * factor));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
