// Stand-in for the navigation SDK's Glide wrapper: Glide's rounded corners, the radius in dp.
package com.didi.nav.driving.glidewrapper.transformation;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class RoundRectTransformation extends BitmapTransformation {
    private final int radius;

    public RoundRectTransformation(int radiusDp) {
        radius = Math.max(1, Math.round(radiusDp * Resources.getSystem().getDisplayMetrics().density));
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("round-rect" + radius).getBytes());
    }
}
