/*
 * Gathers device queries: whether a package is installed, whether a permission is granted, a
 * hashed client id, the system serial property, whether the manufacturer or brand matches, and SIM
 * readiness. Only getClientId keeps state; it caches the device id in a static field so that later
 * calls skip that lookup. Most methods catch their own exceptions and fall back to false, an empty
 * string, or a default the caller supplies.
 */
package com.didi.peizhen.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.didi.peizhen.base.APPConstants;
import com.didi.peizhen.base.log.CoreLog;
import com.didichuxing.security.safecollector.WsgSecInfo;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;

/**
 * 设备
 */
public final class DeviceUtils {
    public static final String TAG = "DeviceUtils";

    public static final String XIAOMI_BRAND = "xiaomi";
    public static final String HONGMI_BRAND = "hongmi";

    /**
     * Empty until getClientId fills it; if the lookup itself returns empty, the field stays empty
     * and the lookup runs again on the next call.
     */
    public static String cachedDeviceId = "";

    public static boolean isAppInstalled(Context context, String projectName) {
        boolean isInstalled = false;
        // A null or empty package name returns false without asking the package manager.
        if (projectName == null || projectName.isEmpty()) {
            return false;
        }

        PackageInfo packageInfo = null;
        try {
            PackageManager pm = context.getPackageManager();
            // getPackageInfo throws NameNotFoundException for a package that is not installed; the
            // catch logs it and leaves packageInfo null, so the result is false.
            packageInfo = pm.getPackageInfo(projectName, 0);
        } catch (Exception e) {
            CoreLog.error2(TAG, "checkAppInstalled error:" + e.getMessage());
        }

        if (packageInfo != null) {
            isInstalled = true;
        }
        return isInstalled;
    }

    /**
     * 权限管理
     *
     * @return 检查失败时返回 defaultValue
     */
    public static boolean hasPermission(Context context, String premission, boolean defaultValue) {
        // Starts at defaultValue, so an exception from the check returns the caller's fallback
        // instead of false.
        boolean ret = defaultValue;
        try {
            int res = context.checkCallingOrSelfPermission(premission);
            ret = res == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * 获取客户端唯一识别号
     */
    public static String getClientId(Context context) {
        if (TextUtils.isEmpty(cachedDeviceId)) {
            cachedDeviceId = com.didi.support.device.DeviceUtils.getDeviceId(context);
        }
        String id = WsgSecInfo.getUniqueId();
        // The client id is the MD5 of the two ids joined together; for example, device id "A" and
        // unique id "B" are hashed as "AB", so a change in either source changes the id.
        String uniqueId = cachedDeviceId + id;
        String clientId = "";
        try {
            // If encoding fails, clientId stays empty and the empty string is returned.
            clientId = CipherUtils.md5(uniqueId.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            CoreLog.error2(TAG, "getClientId md5 error");
        }

        return clientId;
    }

    /**
     * 获取设备序列号
     */
    public static String getSerialNumber() {
        try {
            // SystemProperties is a hidden platform class and is reached through reflection;
            // invoke passes the Class object as receiver, which works because get is static.
            Class systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", new Class[]{String.class});
            return (String) get.invoke(systemProperties, new Object[]{"ro.serialno"});
        } catch (Exception e) {
            // Any reflection failure, such as a missing class or method, gives the empty string.
            return "";
        }
    }


    /**
     * 是否为小米或者红米
     */
    public static boolean isXiaomiOrHongmi() {
        return matchesAnyBrand(XIAOMI_BRAND, HONGMI_BRAND);
    }

    /**
     * 判断品牌是否属于传入的任一品牌
     */
    public static boolean matchesAnyBrand(String... strings) {
        boolean result = false;

        for (String str : strings) {
            // Returns at the first brand that matches; with no arguments the loop never runs and
            // the result is false.
            result = matchesBrand(str);
            if (result) {
                return result;
            }
        }

        return result;
    }

    /**
     * 判断品牌是否属于传入的品牌
     */
    public static boolean matchesBrand(String targetBrand) {
        boolean hasBrand = false;
        String manufactureLowCased = APPConstants.manufacturer;
        // This is a substring test on the lowercased manufacturer, so targetBrand must be
        // lowercase; for example, manufacturer "AbcCorp" matches "abc" but not "Abc".
        if (manufactureLowCased != null && manufactureLowCased.toLowerCase().contains(targetBrand)) {
            hasBrand = true;
        }

        String brandLowCased = APPConstants.brand;
        // The brand is checked only when the manufacturer did not match.
        if (!hasBrand && brandLowCased != null && brandLowCased.toLowerCase().contains(targetBrand)) {
            hasBrand = true;
        }

        return hasBrand;
    }

    /**
     * 该sim卡是否准备好,判断是否插入了SIM卡，还是说是没插入SIM卡
     */
    public static boolean isSimReady(Context context) {
        boolean result = false;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            CoreLog.debug2(TAG,"[isSimReady]" + tm.getSimState());
            // Same rule as DeviceUtil.isSimReady: ready and network-locked both count; this
            // version logs the state and any failure through CoreLog.
            if (TelephonyManager.SIM_STATE_READY == tm.getSimState() || TelephonyManager.SIM_STATE_NETWORK_LOCKED == tm.getSimState()) {
                result = true;
            }
        } catch (Exception e) {
            CoreLog.error2(TAG,"[isSimReady]" + e);
        }
        return result;
    }
}
