/*
 * Helpers for converting dp to pixels, reading display and resource dimensions, and taking a
 * half-size screenshot of an Activity's window. The only state is cachedWindowTop, which
 * getWindowVisibleTop fills from an Activity and then reuses for every context. Failures in the
 * screenshot path are logged and turned into null rather than thrown.
 */
package com.didi.peizhen.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.DimenRes;

import com.didi.peizhen.base.log.DJLog;

public class UIUtils {
    public static final String TAG = "UIUtils";
    public static final long DELAY_MS = 800L;
    /**
     * Static cache shared by all callers; zero or less means not yet measured.
     */
    public static int cachedWindowTop;// 标题栏和状态栏高度总和

    /**
     * dip 转为PX
     */
    public static int dpToPx(Context context, float fDip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest for positive values: 3 dp at density 1.5 gives 4.5 + 0.5,
        // which becomes 5.
        return (int) (fDip * scale + 0.5f);
    }

    /**
     * dip 转为PX
     */
    public static float dpToPxFloat(Context context, float fDip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, fDip, context.getResources().getDisplayMetrics()) * Float.valueOf("1");
    }

    public static int dpToPxInt(Context context, int fDip) {
        // Truncates instead of rounding, so 3 dp at density 1.5 gives 4 here but 5 from dpToPx.
        return (int) dpToPxFloat(context, (float) fDip);
    }

    public static int getDimenPixelOffset(Context context, @DimenRes int dimenId) {
        return context.getResources().getDimensionPixelOffset(dimenId);
    }

    public static int getScreenHeight(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static Bitmap captureScreenshot(Activity context) {
        try {
            if (context != null) {
                View decorView = context.getWindow().getDecorView();

                decorView.setDrawingCacheEnabled(true);
                // Destroying before building discards any older cache, so the bitmap reflects the
                // current frame. The drawing cache stays enabled afterwards.
                decorView.destroyDrawingCache();
                decorView.buildDrawingCache();

                Bitmap bitmap = decorView.getDrawingCache();
                if (bitmap != null) {
                    Matrix matrix = new Matrix();
                    // Halving both sides leaves a quarter of the pixels, and the filter flag
                    // smooths the downscale.
                    matrix.postScale(0.5f, 0.5f); //长和宽放大缩小的比例
                    Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                            bitmap.getHeight(), matrix, true);

                    DJLog.data(TAG, "Screenshot size=" + resizeBmp.getByteCount());
                    return resizeBmp;
                } else {
                    DJLog.warning(TAG, "getDrawingCache failed.");
                }
            }
            return null;
        } catch (Throwable e) {
            // Catches Throwable, so an out-of-memory error during the copy also yields null.
            DJLog.warningThrowable(TAG, "getScreenshotByBitmap fail.", e);
        }
        return null;
    }

    /**
     * 获得标题栏和状态栏高度总和
     */
    public static int getWindowVisibleTop(Context context) {
        // Measured only while the cache is not positive and an Activity is given. A plain Context
        // before any measurement gets 0, and once positive the value is never refreshed.
        if (cachedWindowTop <= 0 && context instanceof Activity) {
            Rect frame = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            cachedWindowTop = frame.top;
        }
        return cachedWindowTop;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        final Resources res = context.getResources();
        // Reads the platform's own status_bar_height dimension. A missing id or a failed lookup
        // falls back to 25 dp.
        final int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            try {
                statusBarHeight = res.getDimensionPixelSize(resourceId);
            } catch (Resources.NotFoundException e) {
                statusBarHeight = dpToPxInt(context, 25);
            }
        } else {
            statusBarHeight = dpToPxInt(context, 25);
        }
        return statusBarHeight;
    }
}
