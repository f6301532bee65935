/*
 * Resizes a view's padding, margins or size, converting dp values to pixels unless isPx is set. A
 * side passed as KEEP takes the view's current value, so one side can change without the others.
 */
package com.didi.map.setting.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes in dp unless isPx; KEEP (-3) leaves a value as it is.
 */
public final class MapSettingViewUtils {
    /**
     * -3 differs from the framework's MATCH_PARENT (-1) and WRAP_CONTENT (-2).
     */
    public static final int KEEP = -3;

    private MapSettingViewUtils() {
    }

    public static int dp2px(Context context, float dp) {
        // Rounds half up. Example: density 2.75 and 10 dp give 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static int px(View view, boolean isPx, int value, int current) {
        // KEEP is checked before any conversion, so it is never scaled.
        return value == KEEP ? current : isPx ? value : dp2px(view.getContext(), value);
    }

    public static void updatePadding(View view, boolean isPx, int left, int top, int right, int bottom) {
        view.setPadding(px(view, isPx, left, view.getPaddingLeft()), px(view, isPx, top, view.getPaddingTop()),
                px(view, isPx, right, view.getPaddingRight()), px(view, isPx, bottom, view.getPaddingBottom()));
    }

    public static void updateMargin(View view, boolean isPx, int left, int top, int right, int bottom) {
        // Views whose layout params carry no margins are left unchanged.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            lp.setMargins(px(view, isPx, left, lp.leftMargin), px(view, isPx, top, lp.topMargin),
                    px(view, isPx, right, lp.rightMargin), px(view, isPx, bottom, lp.bottomMargin));
            view.setLayoutParams(lp);
        }
    }

    public static void updateViewSize(View view, boolean isPx, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view not yet given layout params is left unchanged.
        if (lp != null) {
            lp.width = px(view, isPx, width, lp.width);
            lp.height = px(view, isPx, height, lp.height);
            view.setLayoutParams(lp);
        }
    }
}
