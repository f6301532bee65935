/*
 * Stacks the given drawables like any LayerDrawable and carries two picture URL strings beside
 * them. The URLs are fixed at construction and only read back through the getters.
 */
package com.didi.hawiinav.core.model;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class CrossingPicDrawable extends LayerDrawable {

    private final String frontPicUrl;
    private final String backPicUrl;

    /**
     * The layers go straight to LayerDrawable. Neither URL is checked, so either may be null.
     */
    public CrossingPicDrawable(@NonNull Drawable[] layers, String frontPicUrl, String backPicUrl) {
        super(layers);
        this.frontPicUrl = frontPicUrl;
        this.backPicUrl = backPicUrl;
    }

    public String getBackPicUrl() {
        return backPicUrl;
    }

    public String getFrontPicUrl() {
        return frontPicUrl;
    }
}
