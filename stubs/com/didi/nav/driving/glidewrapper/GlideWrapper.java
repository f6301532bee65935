// Stand-in for the navigation SDK's Glide wrapper (short method names as its callers use them):
// hands every call on to Glide.
package com.didi.nav.driving.glidewrapper;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;

public final class GlideWrapper {
    private GlideWrapper() {
    }

    /** The requests of a context. */
    public static RequestManagerWrapper i(Context context) {
        return new RequestManagerWrapper(Glide.with(context));
    }

    /** The requests of a view (cleared with it). */
    public static RequestManagerWrapper j(View view) {
        return new RequestManagerWrapper(Glide.with(view));
    }
}
