package com.didi.sdk.util;

import android.content.Context;
import android.content.res.Resources;

public final class ResourcesHelper {
    private ResourcesHelper() {
    }

    /** The dimension in pixels, 0 when there is no such resource. */
    public static int getDimensionPixelSize(Context context, int id) {
        try {
            return context.getResources().getDimensionPixelSize(id);
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }
}
