package com.didi.hummerx.appinfo.exit;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.os.Build;

import com.didi.hummer.HummerSDK;

import java.util.List;

/**
 * When the app's process last ended, as the system records it (Android 11 and later).
 */
public class AppExitTimeService {
    private static final AppExitTimeService INSTANCE = new AppExitTimeService();

    public static AppExitTimeService getInstance() {
        return INSTANCE;
    }

    /**
     * The time in milliseconds of the last recorded exit of this app's process, or -1 when none is
     * known (no record, an older system, or no application context yet).
     */
    public long getLastExitTime() {
        Context context = HummerSDK.b;
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return -1;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ApplicationExitInfo> exits = am == null ? null : am.getHistoricalProcessExitReasons(context.getPackageName(), 0, 1);
        return exits == null || exits.isEmpty() ? -1 : exits.get(0).getTimestamp();
    }
}
