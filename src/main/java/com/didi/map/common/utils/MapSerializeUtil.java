package com.didi.map.common.utils;

public class MapSerializeUtil {

    public static Object stringToBytesEndNull(String p0) {
        return null;
    }
}
