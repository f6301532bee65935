/*
 * Static helpers used around permission flows. They build lists, walk a context chain to find its
 * `Activity`, and lock an activity's requested orientation to match its current orientation and
 * rotation.
 */
package com.didi.drn.hummerx.permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.Surface;

import java.util.ArrayList;

public final class PermissionUtils {
    public static <T> ArrayList<T> listOf(T... items) {
        // The list is created with capacity equal to the item count. Passing zero items returns an
        // empty list right away.
        ArrayList<T> lst = new ArrayList<T>(items.length);

        if (items.length == 0)
            return lst;
        for (T item : items) {
            lst.add(item);
        }

        return lst;
    }

    public static Activity findActivity(Context context) {
        // Unwraps `ContextWrapper` layers through `getBaseContext` until an `Activity` is found. A
        // plain application context, or a chain that ends in null or in a non-wrapper, gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
            if (context == null) {
                return null;
            }
        }
        return null;
    }

    public static boolean isReverseLandscape(Activity context) {
        int rotation = context.getWindowManager()
                .getDefaultDisplay()
                .getRotation();
        // Only rotations of 180 and 270 degrees count as reversed; 0 and 90 return false.
        return rotation == Surface.ROTATION_180 ||
                rotation == Surface.ROTATION_270;
    }

    @SuppressLint("SwitchIntDef")
    public static void fixOrientation(Activity context) {
        try {
            // Only portrait and landscape are handled. Any other orientation value falls through
            // the switch, and the requested orientation is left unchanged.
            switch (context.getResources().getConfiguration().orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    context.setRequestedOrientation(isReverseLandscape(context)
                            ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT   // 竖屏
                            : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);          // 竖屏
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    if (isReverseLandscape(context)) {
                        context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);  // 横屏
                    } else {
                        context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);         //横屏
                    }
                    break;
            }
        } catch (IllegalStateException e) {
            // If the platform rejects the request with `IllegalStateException`, the trace is
            // printed and the requested orientation stays as it was.
            e.printStackTrace();
        }
    }

}
