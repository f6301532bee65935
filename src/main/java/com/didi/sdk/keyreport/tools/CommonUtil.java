/*
 * Static helpers shared by the one-key report code. Two process-wide static values, the
 * application id and the last night mode, are written by setters and read by getters, with no
 * synchronization. The other methods are stateless. Real-time info becomes a string map that
 * request and page-URI builders merge into their parameters. A FixInfo becomes "driver" or
 * "passenger" for tracking. The remaining helpers read the Apollo toggle, locate and delete the
 * cache directory, and map a risk type to its icon.
 */
package com.didi.sdk.keyreport.tools;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.keyreport.Constant;
import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didi.sdk.keyreport.reportparameter.input.RealTimeInfo;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.omega.sdk.Omega;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class CommonUtil {
    /**
     * Starts as "" and the setter maps null to "", so the getter never returns null.
     */
    private static String applicationId = "";
    /**
     * False until setIsNightMode is called. It is shared by every caller in the process.
     */
    private static boolean isNightMode;

    private CommonUtil() {
    }

    public static boolean invalidActivity(Activity activity) {
        // The null check comes first, so a null activity never reaches isFinishing or isDestroyed.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static void setApplicationId(String id) {
        applicationId = id == null ? "" : id;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    /** The night mode of the views shown last. */
    public static boolean isIsNightMode() {
        return isNightMode;
    }

    public static void setIsNightMode(boolean nightMode) {
        isNightMode = nightMode;
    }

    /** The real-time info as request parameters; null without info. */
    public static Map<String, String> convertRealTimeParams(RealTimeInfo info) {
        if (info == null) {
            return null;
        }
        // Each call builds a new HashMap. lat and lng pass through String.valueOf, so a latitude
        // of 39.9 becomes "39.9". The other values are put as the getters return them.
        Map<String, String> params = new HashMap<>();
        params.put("page_id", info.getCurrentPageId());
        params.put("order_id", info.getOrderId());
        params.put("lat", String.valueOf(info.getLat()));
        params.put("lng", String.valueOf(info.getLng()));
        params.put("city_id", info.getCityId());
        return params;
    }

    /** The one-key report's cache directory. */
    public static File getOneKeyDir(Context context) {
        // Only a File path is built; the directory is not created here.
        return new File(context.getCacheDir(), "onekeyreport");
    }

    /**
     * Deletes depth-first, because File.delete fails on a directory that still has entries.
     * listFiles returns null for a plain file, so a file skips the loop. The result of each delete
     * is ignored.
     */
    public static void deleteRecursive(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }

    /** The Apollo toggle named key (the report's global toggle when key is null). */
    public static boolean isApolloReady(String key, boolean isAllow) {
        // TextUtils.isEmpty is true for both null and "", so an empty key also reads the global
        // toggle.
        return Apollo.getToggle(TextUtils.isEmpty(key) ? Constant.APOLLO_GLOBAL_TOGGLE : key, isAllow).allow();
    }

    public static boolean isDriverClient(FixInfo fixInfo) {
        // Only a client type of exactly "1" counts as driver. A null fixInfo or any other value,
        // null included, falls to passenger.
        return fixInfo != null && "1".equals(fixInfo.getClientType());
    }

    public static String getUserType(FixInfo fixInfo) {
        return isDriverClient(fixInfo) ? "driver" : "passenger";
    }

    public static void trackEvent(String eventId, String userType) {
        // The attribute map carries user_type only.
        Map<String, String> attrs = new HashMap<>();
        attrs.put("user_type", userType);
        Omega.trackEvent(eventId, attrs);
    }

    /** The screen width now (not a value kept from before a rotation). */
    public static int getScreenWidthWithoutCathe(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The icon of a risk type: 1 accident, 2 construction, else a caution sign. */
    public static int getRiskDrawableId(int riskType) {
        switch (riskType) {
            case 1:
                return R.drawable.report_risk_accident;
            case 2:
                return R.drawable.report_risk_construction;
            default:
                return R.drawable.report_risk_caution;
        }
    }
}
