/*
 * Copies device details from android.os.Build into static fields once, when the class initializes.
 */
package com.didi.peizhen.base;

import android.os.Build;

public class APPConstants {

    public static int sdkVersion = Build.VERSION.SDK_INT;
    public static String brand = Build.BRAND;
    public static String manufacturer = Build.MANUFACTURER;
    public static String model = Build.MODEL;
    public static String device = Build.DEVICE;
}
