// Stand-in for the native map engine's JNI bridge (libhawaiimap): the engine renders natively and
// cannot run here. A virtual map keeps its size, scale, locator and last gesture per pointer.
package com.didi.hawaii.mapsdkv2.jni;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class MapEngineJNIBridge {
    private static final AtomicLong NEXT = new AtomicLong(1);
    private static final Map<Long, double[]> MAPS = new ConcurrentHashMap<>();

    /** Per map: width, height, scale, locator angle, locator x, locator y, last x, last y. */
    public static long new_VirtualMap(long providerPtr, long engineHandle, Object context, Object map, int width, int height) {
        long ptr = NEXT.getAndIncrement();
        MAPS.put(ptr, new double[] {width, height, 1, 0, 0, 0, 0, 0});
        return ptr;
    }

    public static void delete_VirtualMap(long ptr) {
        MAPS.remove(ptr);
    }

    public static void VirtualMap_destroy(long ptr, VirtualMap self) {
        MAPS.remove(ptr);
    }

    public static long VirtualMap_getMap(long ptr, VirtualMap self) {
        return MAPS.containsKey(ptr) ? ptr : 0;
    }

    private static void put(long ptr, int index, double... values) {
        double[] state = MAPS.get(ptr);
        if (state != null) {
            System.arraycopy(values, 0, state, index, values.length);
        }
    }

    public static void VirtualMap_OnScaleChange(long ptr, VirtualMap self, double scale) {
        put(ptr, 2, scale);
    }

    public static void VirtualMap_RaiseOnLocatorAngleChange(long ptr, VirtualMap self, float angle) {
        put(ptr, 3, angle);
    }

    public static void VirtualMap_RaiseOnLocatorPositionChange(long ptr, VirtualMap self, double x, double y) {
        put(ptr, 4, x, y);
    }

    public static void VirtualMap_RaiseOnMove(long ptr, VirtualMap self, double skewX, double skewY) {
        put(ptr, 6, skewX, skewY);
    }

    public static void VirtualMap_RaiseOnTap(long ptr, VirtualMap self, double x, double y) {
        put(ptr, 6, x, y);
    }
}
