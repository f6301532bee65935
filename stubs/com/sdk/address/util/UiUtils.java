// Stand-in for the address SDK's UI helpers: dp to pixels on the screen's density.
package com.sdk.address.util;

import android.content.Context;

public final class UiUtils {
    private UiUtils() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
