package com.didi.hawiinav.outer;

import android.graphics.Bitmap;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;

public class NaviUtil {
    public static int c = 0;
    public static Object d;

    public static void a(Object p0, String p1, String p2) {
    }

    public static Bitmap adaptBitmap(Bitmap p0) {
        return null;
    }

    public static Bitmap adaptBitmap(Object p0) {
        return null;
    }

    public static Object formatLatLng(Object p0) {
        return null;
    }

    public static int getScreenDensity() {
        return 0;
    }

    public static Bitmap prepareBitmap(Object p0) {
        return null;
    }

    public static void reportError(Object p0, String p1, String p2) {
    }

    public static Object reportException(Object p0, String p1, String p2) {
        return null;
    }

    public static NavigationGpsDescriptor toGpsDescriptor(Object p0) {
        return null;
    }

    public static NavigationGpsDescriptor toNavigationGpsDescriptor(Object p0) {
        return null;
    }
}
