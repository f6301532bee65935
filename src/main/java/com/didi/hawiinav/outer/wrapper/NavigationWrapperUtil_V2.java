package com.didi.hawiinav.outer.wrapper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;

import java.io.IOException;
import java.io.InputStream;

/**
 * Helpers shared by the navigation wrapper and its overlays.
 */
public final class NavigationWrapperUtil_V2 {
    /** Ids of the last same-route request (set by the same-route adapter), empty until one is made. */
    public static String traverId = "";
    public static String sameRouteKey = "";
    public static String sameRouteId = "";

    private NavigationWrapperUtil_V2() {
    }

    public static GeoPoint latLngToGeoPoint(LatLng latLng) {
        return new GeoPoint((int) Math.round(latLng.latitude * 1E6), (int) Math.round(latLng.longitude * 1E6));
    }

    /** The asset's image, or null when the asset is missing or cannot be decoded. */
    public static Bitmap loadAssetBitmap(Context context, String name, boolean dayIcons) {
        if (context == null || name == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** The asset's size only (outWidth/outHeight are -1 when it cannot be read). */
    public static BitmapFactory.Options getAssetBitmapOptions(Context context, String name, boolean dayIcons) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.outWidth = -1;
        options.outHeight = -1;
        if (context != null && name != null) {
            try (InputStream in = context.getAssets().open(name)) {
                BitmapFactory.decodeStream(in, null, options);
            } catch (IOException e) {
                options.outWidth = -1;
                options.outHeight = -1;
            }
        }
        return options;
    }

    /** A size in dp as pixels on this screen. */
    public static int resolveSize(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
