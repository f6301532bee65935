// Stand-in for the security collector SDK: device and app info read from the Context.
package com.didichuxing.security.safecollector;

import android.content.Context;
import android.content.pm.PackageInfo;

public class WsgSecInfo {
    public static String packageName(Context context) {
        return context == null ? null : context.getPackageName();
    }

    public static String appVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return null;
        }
    }
}
