/*
 * Builds the list of navigation apps the driver can choose from, finds an entry in that list by
 * package name, and throttles repeated clicks with one static timestamp shared by all callers.
 */
package com.didi.map.setting.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public final class MapSettingNavUtils {
    /** Navigation apps offered beside the app's own navigation, when installed. */
    static final String[] THIRD_NAV = {"com.autonavi.minimap", "com.baidu.BaiduMap", "com.tencent.map"};
    private static long lastClick;

    private MapSettingNavUtils() {
    }

    /** The app's own navigation first, then each installed third-party navigation app. */
    public static List<MapSettingAppInfo> getInstalledThirdNav(Context context) {
        List<MapSettingAppInfo> list = new ArrayList<>();
        list.add(new MapSettingAppInfo("local", context.getString(R.string.map_setting_local_nav),
                context.getResources().getDrawable(R.drawable.map_setting_local_nav_icon)));
        PackageManager pm = context.getPackageManager();
        // A package that is not installed throws NameNotFoundException and is skipped, so the list
        // is never empty: the "local" entry is always first.
        for (String pkg : THIRD_NAV) {
            try {
                ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
                list.add(new MapSettingAppInfo(pkg, String.valueOf(pm.getApplicationLabel(info)), pm.getApplicationIcon(info)));
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return list;
    }

    public static MapSettingAppInfo getContainThirdNav(List<MapSettingAppInfo> list, String pkgName) {
        if (list != null && pkgName != null) {
            for (MapSettingAppInfo info : list) {
                // The match ignores case and returns the first hit; a null list, a null name or no
                // match gives null.
                if (pkgName.equalsIgnoreCase(info.pkgName)) {
                    return info;
                }
            }
        }
        return null;
    }

    /** True for a second click within 500 ms of the last. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // The very first click (lastClick 0) is never fast. Clicks at 1000 and 1400 ms give true;
        // clicks at 1400 and 2000 ms give false. The time is stored even when fast, so each click
        // is compared with the one before it.
        boolean fast = lastClick != 0 && now - lastClick < 500;
        lastClick = now;
        return fast;
    }
}
