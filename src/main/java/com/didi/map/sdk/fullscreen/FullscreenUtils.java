package com.didi.map.sdk.fullscreen;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowManager;

import com.didi.map.sdk.fullscreen.listener.GetPCutoutRectListener;

/** Full-screen windows and the display cutout (notch). */
public final class FullscreenUtils {
    private FullscreenUtils() {
    }

    /** Hides the status bar (and the navigation bar when asked), content under them. */
    public static void openFullScreenModel(Activity activity, boolean hideNavigation) {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        if (hideNavigation) {
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    public static void exitFullScreenModel(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /** Lets the window draw into the cutout area (API 28 and on). */
    public static void cutoutUnderP(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }
    }

    /** Hands the cutout's bounds to the listener once the window is attached (an empty Rect if none). */
    public static void cutoutOverP(final Activity activity, final GetPCutoutRectListener listener) {
        cutoutUnderP(activity);
        final View decor = activity.getWindow().getDecorView();
        decor.post(() -> {
            Rect rect = new Rect();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && decor.getRootWindowInsets() != null) {
                DisplayCutout cutout = decor.getRootWindowInsets().getDisplayCutout();
                if (cutout != null && !cutout.getBoundingRects().isEmpty()) {
                    rect.set(cutout.getBoundingRects().get(0));
                }
            }
            listener.onGetPCutoutRect(rect);
        });
    }
}
