/*
 * Classifies a driver-info record by whether its oldManSignKey is set.
 */
package com.didi.map.sug.utils;

import android.text.TextUtils;

import com.didi.map.sug.business.data.SugDriverInfo;

public final class OldManUtil {
    private OldManUtil() {
    }

    /** An elder's order carries its sign key. */
    public static boolean isOldManOrder(SugDriverInfo driverInfo) {
        // A null record, or a null or empty key, gives false.
        return driverInfo != null && !TextUtils.isEmpty(driverInfo.oldManSignKey);
    }
}
