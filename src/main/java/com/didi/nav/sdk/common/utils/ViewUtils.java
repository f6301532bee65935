/*
 * Resizes a view by writing its layout params, scaling dp to pixels by the screen density unless
 * the size is already in pixels.
 */
package com.didi.nav.sdk.common.utils;

import android.view.View;
import android.view.ViewGroup;

public final class ViewUtils {
    private ViewUtils() {
    }

    /** Sets a view's size, in pixels when isPx, else in dp. */
    public static void setViewSize(View view, boolean isPx, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, height);
        }
        // Example: 48 dp at density 2.0 gives 96 px, and the int cast drops any fraction.
        float scale = isPx ? 1 : view.getResources().getDisplayMetrics().density;
        lp.width = (int) (width * scale);
        lp.height = (int) (height * scale);
        view.setLayoutParams(lp);
    }
}
