/*
 * Converts dp to whole pixels, rounding to nearest: 10 dp at density 2.75 gives 27.5 + 0.5, cast
 * to 28.
 */
package com.didi.sdk.keyreport.tools;

import android.content.Context;

public final class DimenUtil {
    private DimenUtil() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
