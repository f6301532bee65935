/*
 * Static helpers that report device conditions: SDK level thresholds, whether Wi-Fi is on or
 * turning on, whether a SIM is ready or network-locked, and whether the device appears rooted. The
 * root check runs the RootBeer library on the BaseApplication context once, then keeps the answer
 * in a static Boolean that later calls return directly.
 */
package com.didi.peizhen.base.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.didi.peizhen.base.APPConstants;
import com.didi.peizhen.base.BaseApplication;
import com.didi.peizhen.base.log.DJLog;
import com.scottyab.rootbeer.RootBeer;

public class DeviceUtil {

    public static final String TAG = "DeviceUtil";

    /**
     * Null until the first isRooted call, then holds the cached answer; resetting it to null makes
     * the next call run the check again.
     */
    public static Boolean rooted;

    public static boolean isJellyBeanMr1Plus() {
        // Compares the stored APPConstants.sdkVersion, not Build.VERSION.SDK_INT, so it is only as
        // accurate as that value.
        return APPConstants.sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean isJellyBeanMr2Plus() {
        return APPConstants.sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static String getDeviceInfo(Context context) {
        return "";
    }


    public static boolean isWifiEnabled(final Context context) {
        final WifiManager wifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // ENABLING counts as enabled, so this is true while Wi-Fi is still turning on; a missing
        // WifiManager gives false.
        return wifiManager != null && (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED || wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING);
    }


    /**
     * 判断手机设备是否已root，已缓存结果以提升效率
     *
     * @return true：已root；false：未root
     */
    public static boolean isRooted() {
        if (rooted != null) {
            return rooted;
        }

        try {
            RootBeer rootBeer = new RootBeer(BaseApplication.getApplication());
            rootBeer.setLogging(false);
            rooted = rootBeer.isRooted();

            // Only a positive result is logged, and only on the call that actually runs the check.
            if (rooted) {
                DJLog.warning(TAG, "Device rooted.");
            }
        } catch (Exception e) {
            DJLog.errorThrowable(TAG, "Check root failed.", e);
            // Any failure is cached as "not rooted", so later calls return false without retrying
            // the check.
            rooted = false;
        }

        return rooted;
    }


    /**
     * 该sim卡是否准备好,判断是否插入了SIM卡，还是说是没插入SIM卡
     */
    public static boolean isSimReady(Context context) {
        boolean result = false;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            new StringBuilder().append("[isSimReady]").append(tm.getSimState());
            // NETWORK_LOCKED also counts as ready because a SIM is inserted even though it is
            // locked. Any exception, such as a null manager, leaves the result false.
            if (TelephonyManager.SIM_STATE_READY == tm.getSimState() || TelephonyManager.SIM_STATE_NETWORK_LOCKED == tm.getSimState()) {
                result = true;
            }
        } catch (Exception e) {
            new StringBuilder().append("[isSimReady]").append(e);
        }
        return result;
    }



}
