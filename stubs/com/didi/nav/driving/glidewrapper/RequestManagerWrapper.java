// Stand-in for the navigation SDK's Glide wrapper: Glide's RequestManager.
package com.didi.nav.driving.glidewrapper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestManager;

public final class RequestManagerWrapper {
    private final RequestManager manager;

    RequestManagerWrapper(RequestManager manager) {
        this.manager = manager;
    }

    /** As a bitmap. */
    public RequestBuilderWrapper<Bitmap> a() {
        return new RequestBuilderWrapper<>(manager.asBitmap());
    }

    /** As a drawable. */
    public RequestBuilderWrapper<Drawable> b() {
        return new RequestBuilderWrapper<>(manager.asDrawable());
    }

    /** Loads the url as a drawable. */
    public RequestBuilderWrapper<Drawable> k(String url) {
        return new RequestBuilderWrapper<>(manager.load(url));
    }
}
