// Stand-in for the navigation SDK's Glide wrapper: Glide's CustomTarget.
package com.didi.nav.driving.glidewrapper.target;

import android.graphics.drawable.Drawable;

public abstract class CustomTargetWrapper<T> {
    public abstract void onResourceReady(T resource);

    public void onLoadFailed(Drawable errorDrawable) {
    }

    public abstract void onLoadCleared(Drawable placeholder);
}
