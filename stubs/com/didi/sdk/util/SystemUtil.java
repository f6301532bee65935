// Stand-in for the maker's common SDK utilities: device facts read from the context.
package com.didi.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

/** Device facts of the app, read once a context is given. */
public final class SystemUtil {
    private static Context appContext;

    private SystemUtil() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The device id: the IMEI is not readable by apps, so the Android id stands for it. */
    @SuppressLint("HardwareIds")
    public static String getIMEI() {
        if (appContext == null) {
            return "";
        }
        String id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getIMEI(Context context) {
        if (context != null) {
            init(context);
        }
        return getIMEI();
    }

    public static boolean isUIThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
