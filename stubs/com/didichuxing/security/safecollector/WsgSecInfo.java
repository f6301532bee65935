// Stand-in for the WSG security collector SDK: device and app facts read from the Context,
// PackageManager and Build. H(context) keeps the application context for the calls without one.
package com.didichuxing.security.safecollector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.security.SecureRandom;
import java.util.UUID;

public final class WsgSecInfo {
    private static final String PREFS = "wsg_sec_info";
    private static volatile Context appContext;

    private WsgSecInfo() {
    }

    /** Keeps the application context. */
    public static void H(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    private static Context ctx(Context context) {
        if (context != null && appContext == null) {
            H(context);
        }
        return context != null ? context : appContext;
    }

    // ---- app ----

    public static String n0(Context context) {
        return packageName(context);
    }

    public static String packageName(Context context) {
        Context c = ctx(context);
        return c == null ? "" : c.getPackageName();
    }

    private static PackageInfo packageInfo(Context context) {
        Context c = ctx(context);
        if (c == null) {
            return null;
        }
        try {
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The app's version name. */
    public static String q(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String appVersionName(Context context) {
        return q(context);
    }

    public static String getAppVersionName(Context context) {
        return q(context);
    }

    public static String getAppVersion(Context context) {
        return q(context);
    }

    public static String getAppVersionName() {
        return q(null);
    }

    public static String getAppVersion() {
        return q(null);
    }

    public static String appVersion() {
        return q(null);
    }

    public static String getDefaultAppVersion() {
        return q(null);
    }

    /** The app's version code. */
    @SuppressWarnings("deprecation")
    public static int m(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String appName(Context context) {
        Context c = ctx(context);
        if (c == null) {
            return "";
        }
        CharSequence label = c.getApplicationInfo().loadLabel(c.getPackageManager());
        return label == null ? "" : label.toString();
    }

    public static String getAppName(Context context) {
        return appName(context);
    }

    /** Whether the app is debuggable. */
    public static boolean M() {
        return isDebuggable();
    }

    public static boolean isDebuggable() {
        Context c = appContext;
        return c != null && (c.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    // ---- device ----

    /** The device id (Android id, else an id made for this install). */
    @SuppressLint("HardwareIds")
    public static String C(Context context) {
        Context c = ctx(context);
        if (c == null) {
            return "";
        }
        String id = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? getUniqueId() : id;
    }

    public static String B() {
        return C(null);
    }

    public static String getDeviceId() {
        return C(null);
    }

    /** An id made once for this install and kept. */
    public static String getUniqueId() {
        return stored("unique_id", UUID.randomUUID().toString());
    }

    /** The security id of this install. */
    public static String k0() {
        return getUniqueId();
    }

    /** The security key of this install, made once at random and kept. */
    public static String c0() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return stored("security_key", sb.toString());
    }

    private static synchronized String stored(String key, String fresh) {
        Context c = appContext;
        if (c == null) {
            return "";
        }
        SharedPreferences sp = c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String value = sp.getString(key, null);
        if (value == null) {
            value = fresh;
            sp.edit().putString(key, value).apply();
        }
        return value;
    }

    /** The device model. */
    public static String d0(Context context) {
        return Build.MODEL;
    }

    public static String deviceModel() {
        return Build.MODEL;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** The brand. */
    public static String t() {
        return Build.BRAND;
    }

    /** The manufacturer. */
    public static String u(Context context) {
        return Build.MANUFACTURER;
    }

    /** The Android version name. */
    public static String l0(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String osVersionName(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String osVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** Whether the device looks rooted (an su binary on the usual paths). */
    public static boolean Q(Context context) {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sbin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    /** The network type: WIFI, MOBILE, NONE or the type's name. */
    @SuppressWarnings("deprecation")
    public static String h0(Context context) {
        Context c = ctx(context);
        if (c == null) {
            return "NONE";
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "NONE";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
            return info.getType() == ConnectivityManager.TYPE_MOBILE ? "MOBILE" : info.getTypeName();
        } catch (SecurityException e) {
            return "NONE";
        }
    }
}
