package com.didi.nav.sdk.common.data;

import android.graphics.drawable.Drawable;

/** The enlarged crossing picture the navigation shows over the map; no picture is empty. */
public class BigViewData {
    private final Drawable drawable;

    public BigViewData(Drawable drawable) {
        this.drawable = drawable;
    }

    public boolean isEmpty() {
        return drawable == null;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
