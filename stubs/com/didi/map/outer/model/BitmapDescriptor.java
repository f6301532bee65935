// Stand-in for the map renderer SDK: an image for a marker.
package com.didi.map.outer.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class BitmapDescriptor {
    private final Bitmap bitmap;
    private final String asset;

    private int resourceId;

    BitmapDescriptor(Bitmap bitmap, String asset) {
        this.bitmap = bitmap;
        this.asset = asset;
    }

    BitmapDescriptor(int resourceId) {
        this(null, null);
        this.resourceId = resourceId;
    }

    /** The drawable resource it was made from, or 0. */
    public int getResourceId() {
        return resourceId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The image, read through the context from the resource or asset it was made from if needed. */
    public Bitmap getBitmap(Context context) {
        if (bitmap != null || context == null) {
            return bitmap;
        }
        if (resourceId != 0) {
            return BitmapFactory.decodeResource(context.getResources(), resourceId);
        }
        if (asset != null) {
            try (InputStream in = context.getAssets().open(asset)) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return null;
            }
        }
        return null;
    }

    /** The asset name it was made from, or null. */
    public String getAsset() {
        return asset;
    }
}
