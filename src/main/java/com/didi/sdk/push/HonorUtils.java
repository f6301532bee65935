/*
 * Checks for Honor devices: isHonor compares the manufacturer string without regard to case, while
 * isSupportHonorPush asks the Honor client and turns any exception into false.
 */
package com.didi.sdk.push;

import android.content.Context;
import android.os.Build;

import com.hihonor.push.sdk.HonorPushClient;

public class HonorUtils {

    public static boolean isHonor() {
        return Build.MANUFACTURER.equalsIgnoreCase("HONOR");
    }

    public static boolean isSupportHonorPush(Context context) {
        try {
            HonorPushClient client = HonorPushClient.getInstance();
            return client.checkSupportHonorPush(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
