package com.didi.map.common.utils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class MapSerializeUtil {

    /** The UTF-8 bytes of the text followed by a terminating zero byte, as the map engine reads strings. */
    public static byte[] stringToBytesEndNull(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        return Arrays.copyOf(bytes, bytes.length + 1);
    }
}
