/*
 * Detects EMUI by reading the hw_emui_api_level system property through reflection on the
 * SystemProperties class, returning false on any failure.
 */
package com.didi.sdk.push;

import java.lang.reflect.Method;

public class HMSUtils {
    public static boolean isEMUI() {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method method = cls.getDeclaredMethod("get", String.class);
            String ret = (String) method.invoke(cls, "ro.build.hw_emui_api_level");
            // An empty or non-numeric value makes parseInt throw, which ends in the catch and
            // yields false.
            return Integer.parseInt(ret) > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
