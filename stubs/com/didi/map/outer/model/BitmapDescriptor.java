// Stand-in for the map renderer SDK: an image for a marker.
package com.didi.map.outer.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    private final Bitmap bitmap;
    private final String asset;

    BitmapDescriptor(Bitmap bitmap, String asset) {
        this.bitmap = bitmap;
        this.asset = asset;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The asset name it was made from, or null. */
    public String getAsset() {
        return asset;
    }
}
