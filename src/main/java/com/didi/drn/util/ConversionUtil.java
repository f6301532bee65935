package com.didi.drn.util;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns the values that JavaScript hands to native modules into plain Java maps and lists. A null
 * input gives null.
 */
public class ConversionUtil {

    public static HashMap<String, Object> toHashMap(ReadableMap readableMap) {
        return readableMap == null ? null : readableMap.toHashMap();
    }

    public static Map<String, Object> toMap(ReadableMap readableMap) {
        return toHashMap(readableMap);
    }

    public static Map<String, Object> readableMapToMap(ReadableMap readableMap) {
        return toHashMap(readableMap);
    }

    public static List<Object> toList(ReadableArray readableArray) {
        return readableArray == null ? null : readableArray.toArrayList();
    }
}
