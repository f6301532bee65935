/*
 * Opens system settings screens and checks device state used by location and Wi-Fi logic. Each
 * open method builds a settings Intent and starts it in a new task only when some activity
 * resolves it; otherwise it shows a toast or does nothing. GPS checks run from isGpsOpen, which
 * checks fine-location permission, to isGpsOpenIfPermitted, which fills the shared static
 * LocationManager on first use, to isGpsProviderEnabled, which caches the provider state for two
 * minutes in static fields shared by all callers. hasReachedWifiDisconnectCount reads a stored
 * order id and count pair from global preferences.
 */
package com.didi.peizhen.base.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.peizhen.base.log.CoreLog;

public final class SystemSettingsHelper {
    public static final String TAG = "SystemSettingsHelper";
    public static final String VALUE_OFF = "0";
    public static final String VALUE_ON = "1";
    public static final String KEY_WIFI_DISCONNECT_COUNT = "key_wifi_disconnect_count";

    public static LocationManager locationManager;

    public static void openDevelopmentSettings(Context context) {
        // an Intent for the settings
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);

        // resolveActivity returns null when no installed activity handles the action, and starting
        // it anyway would throw ActivityNotFoundException, so a toast is shown instead.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            ToastUtils.showText(context, "未找到模拟定位设置页面");
        } else {
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity, for
            // example the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void openLocationSettings(Context context) {

        // an Intent for the settings
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            ToastUtils.showText(context, "检测到您的手机没有Gps模块");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void openSettings(Context context) {
        // an Intent for the settings
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        // Unlike the two methods above, nothing is shown when no activity resolves; the call just
        // returns.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static boolean isGpsOpen(Context context) {
        return isGpsOpenIfPermitted(context, PermissionUtils.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION));
    }

    /**
     * Returns true when permission is missing, so callers treat an unknown state as GPS on. The
     * LocationManager is fetched once and kept in the static field, and later calls reuse it
     * whatever context they pass.
     */
    public static boolean isGpsOpenIfPermitted(Context context, boolean hasPermission) {
        if (hasPermission) {
            if (locationManager == null) {
                locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            }
            return isGpsProviderEnabled(locationManager);
        }
        //没有开fine location权限，跳过该检测
        CoreLog.debug2(TAG, "[isGpsOpen] not permissed");
        return true;
    }

    //using android.os.Process.myUserHandle() after SDK >= 17(Jelly Bean MR1)
    @TargetApi(17)
    public static final boolean isOwnerUser() {
        // Below API 17 every process counts as the owner. From API 17 on, any non-zero hashCode of
        // the current UserHandle makes this return false.
        if (DeviceUtil.isJellyBeanMr1Plus()) {
            android.os.UserHandle user = android.os.Process.myUserHandle();
            if (user.hashCode() != 0) return false;
        }
        return true;
    }

    //缓存LocationProviderEnabled的信息，避免多次调用中获取到LocationManager的状态
    public static Boolean cachedGpsEnabled;
    /**
     * Wall-clock time of the last real provider query, paired with cachedGpsEnabled.
     */
    public static long lastGpsCheckTime;
    public static final long GPS_CACHE_DURATION_MS = 2 * 60L * 1000L; // 2分钟

    /**
     * Example: a query at t=0 that returns false is reused until t=119999 ms, and the first call
     * at t>=120000 queries again. The cache ignores which LocationManager is passed, so every
     * instance sees the same cached value.
     */
    public static boolean isGpsProviderEnabled(@NonNull LocationManager locationManager) {
        // 使用缓存来减少系统调用
        if (cachedGpsEnabled != null &&
                System.currentTimeMillis() - lastGpsCheckTime < GPS_CACHE_DURATION_MS) {
            return cachedGpsEnabled;
        }

        boolean isEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        cachedGpsEnabled = isEnabled;
        lastGpsCheckTime = System.currentTimeMillis();

        return isEnabled;
    }

    /**
     * Plain holder that pairs a display name with a package name; both fields are public and
     * mutable.
     */
    public static class AppInfo {

        public CharSequence appName; // application name
        public String packageName; // the package name of the application

        public AppInfo(CharSequence name, String pkgName) {
            appName = name;
            packageName = pkgName;
        }
    }

    /**
     * 判断指定订单号，Wi-Fi连接断开的次数是否达到指定的次数
     */
    public static boolean hasReachedWifiDisconnectCount(long orderId) {
        // The stored value is read as "<orderId> <count>" separated by one space, so "12345 3"
        // gives true for orderId 12345 because 3 >= 3. A missing value, any other shape or a
        // different orderId gives false. A non-numeric part makes Long.parseLong throw
        // NumberFormatException out of this method.
        final String value = PrefGlobal.getString(KEY_WIFI_DISCONNECT_COUNT, null);
        boolean reachCount = false;
        if (!TextUtils.isEmpty(value)) {
            String[] infoArray = value.split(" ");
            if (infoArray.length == 2) {
                if (orderId == Long.parseLong(infoArray[0]) && Long.parseLong(infoArray[1] /*断开次数*/) >= 3) {
                    reachCount = true;
                }
            }
        }
        CoreLog.info2(TAG, "[reachWifiDisconnectCountInOrder] orderId: " + orderId + ", reachCount: " + reachCount);
        return reachCount;
    }
}
