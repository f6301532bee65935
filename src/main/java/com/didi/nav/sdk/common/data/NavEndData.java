package com.didi.nav.sdk.common.data;

import android.graphics.drawable.Drawable;

/** The picture of the destination shown when the navigation ends. */
public class NavEndData {
    private final Drawable drawable;

    public NavEndData(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
