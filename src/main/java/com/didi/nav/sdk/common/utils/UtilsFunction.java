package com.didi.nav.sdk.common.utils;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import com.didi.nav.sdk.common.R;
import android.view.View;

import java.util.Locale;

/** Formatting and click helpers of the navigation screens. */
public final class UtilsFunction {
    private static long lastClick;

    private UtilsFunction() {
    }

    /** Metres under 1 km ("850"), else kilometres with one decimal ("1.2", "12"). */
    public static String formatDistanceValue(int meter) {
        if (meter < 1000) {
            return String.valueOf(Math.max(0, meter));
        }
        if (meter >= 100000) {
            return String.valueOf(meter / 1000);
        }
        String km = String.format(Locale.US, "%.1f", meter / 1000f);
        return km.endsWith(".0") ? km.substring(0, km.length() - 2) : km;
    }

    public static String formatDistanceUnit(int meter) {
        return meter < 1000 ? "米" : "公里";
    }

    /**
     * The leading part of a duration: seconds under a minute, else whole minutes. With remainder,
     * the seconds left over after the whole minutes.
     */
    public static String formatTimeValue(int second, boolean remainder) {
        if (remainder) {
            return String.valueOf(second % 60);
        }
        return String.valueOf(second < 60 ? second : second / 60);
    }

    public static String formatTimeUnit(Context context, int second, boolean remainder) {
        return remainder || second < 60 ? "秒" : "分钟";
    }

    /** A duration as {value, unit} after prefix: "45","秒"; "3","分钟"; "1小时5","分钟". */
    public static String[] formatEtaParts(String prefix, int second) {
        if (second < 60) {
            return new String[]{prefix + Math.max(0, second), "秒"};
        }
        int minutes = (second + 59) / 60;
        if (minutes < 60) {
            return new String[]{prefix + minutes, "分钟"};
        }
        return new String[]{prefix + minutes / 60 + "小时" + minutes % 60, "分钟"};
    }

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Pixels for a fractional dp size, rounded. */
    public static int dp2pxFloat(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dip2px(Context context, int dp) {
        return dp2px(context, dp);
    }

    /** Fractional dp to whole pixels, under the names the widgets call. */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPxInt(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dipToPxInt(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static int dip2pxFloat(Context context, float dp) {
        return dip2px(context, dp);
    }

    /** True for a second click on the same view within 500 ms of its last. */
    public static boolean isFastDoubleClick(View view) {
        long now = SystemClock.elapsedRealtime();
        Object last = view.getTag(R.id.nav_widgets_last_click);
        view.setTag(R.id.nav_widgets_last_click, now);
        return last instanceof Long && now - (Long) last < 500;
    }

    /** True for a second click within 500 ms of the last. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClick != 0 && now - lastClick < 500;
        lastClick = now;
        return fast;
    }

    /** A point inside the coordinate ranges and not the empty 0,0. */
    public static boolean isValidLatLng(com.didi.map.outer.model.LatLng latLng) {
        return latLng != null && Math.abs(latLng.latitude) <= 90 && Math.abs(latLng.longitude) <= 180
                && (latLng.latitude != 0 || latLng.longitude != 0);
    }

    /** The last known fix of the location SDK, or null without one. */
    public static com.didi.map.outer.model.LatLng getCurrentLatLng(Context context) {
        com.didichuxing.bigdata.dp.locsdk.DIDILocation location =
                com.didichuxing.bigdata.dp.locsdk.DIDILocationManager.getInstance(context).getLastKnownLocation();
        return location == null ? null : new com.didi.map.outer.model.LatLng(location.getLatitude(), location.getLongitude());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The image's background when it is a bitmap, else null. */
    public static android.graphics.drawable.BitmapDrawable getBitmapDrawable(android.widget.ImageView view) {
        android.graphics.drawable.Drawable d = view == null ? null : view.getBackground();
        return d instanceof android.graphics.drawable.BitmapDrawable ? (android.graphics.drawable.BitmapDrawable) d : null;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Scale of the enlarged crossing picture: it fills the screen width, drawn for 1080 px. */
    public static float getBigViewScale(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels / 1080f;
    }

    /** Height of the enlarged crossing picture (1080 x 810 as drawn) at the given scale. */
    public static int getBigBitmapHeight(Context context, float scale) {
        return Math.round(810 * scale);
    }

    /** Lets a panel added over the full-screen map keep clear of the status bar. */
    public static void adaptView(View view) {
        if (view != null) {
            view.setFitsSystemWindows(true);
        }
    }
}
