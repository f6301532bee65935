/*
 * Reads the app's version name from the package manager and returns "" when the package is not
 * found or has no version name, so the result is not null.
 */
package com.didi.nav.sdk.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** The app's own version, as navigation requests report it. */
public final class APKVersionUtils {
    private APKVersionUtils() {
    }

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
