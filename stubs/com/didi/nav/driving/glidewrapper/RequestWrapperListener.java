// Stand-in for the navigation SDK's Glide wrapper: Glide's RequestListener; true means handled.
package com.didi.nav.driving.glidewrapper;

import com.didi.nav.driving.glidewrapper.exception.GlideWrapperException;

public interface RequestWrapperListener<T> {
    boolean onLoadFailed(GlideWrapperException e, Object model, boolean isFirstResource);

    boolean onResourceReady(T resource, Object model, boolean isFirstResource);
}
