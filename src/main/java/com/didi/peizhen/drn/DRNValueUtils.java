/*
 * Converts values between Java objects and React Native bridge maps. Values cross the bridge
 * wrapped as a one-entry map under "value": toWritableMap and putValue wrap, fromReadableMap
 * unwraps, so scalars, lists and maps all travel the same way. toMap and toMapList turn arbitrary
 * objects into maps by a Gson JSON round trip.
 */
package com.didi.peizhen.drn;

import com.didi.drn.util.ConversionUtil;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DRNValueUtils {
    public static final String VALUE_KEY = "value";

    /**
     * Example: toWritableMap("a") gives {"value": "a"}; null gives null, not a map holding null.
     */
    public static WritableMap toWritableMap(Object value) {
        if (null == value) {
            return null;
        }
        // ReactNative 提供的方法，element 必须是基础类型，数组、Array、Map。
        // 所以用一个 value 变量放入真正的 value,最后再从返回值取这个 value
        WritableMap writableMap = Arguments.createMap();
        putValue(writableMap, VALUE_KEY, value);
        return writableMap;
    }

    public static void putValue(WritableMap writableMap, String key, Object value) {
        if (writableMap == null) {
            return;
        }
        if (value instanceof Boolean) {
            writableMap.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof String) {
            writableMap.putString(key, (String) value);
        } else if (value instanceof Integer) {
            writableMap.putInt(key, ((Integer) value).intValue());
        } else if (value instanceof Long) {
            // Long is stored as a double, which loses precision past 2^53: 9007199254740993L is
            // stored as 9007199254740992.0.
            writableMap.putDouble(key, ((Long) value).doubleValue());
        } else if (value instanceof Double) {
            writableMap.putDouble(key, ((Double) value).doubleValue());
        } else if (value instanceof Float) {
            writableMap.putDouble(key, ((Float) value).doubleValue());
        } else if (value instanceof Map) {
            writableMap.putMap(key, Arguments.makeNativeMap((Map) value));
        } else if (value instanceof List) {
            writableMap.putArray(key, Arguments.makeNativeArray((List) value));
        } else if (value != null && value.getClass().isArray()) {
            // "value" can be a primitive array at this code point also, because of the above checks
            writableMap.putArray(key, Arguments.makeNativeArray(value));
        } else {
            // Null and any type not matched above, such as a plain Java object or a Character, are
            // stored as an explicit null.
            writableMap.putNull(key);
        }
    }

    public static Map<String, Object> toMap(Object obj) {
        if (null == obj) {
            return null;
        }
        Gson gson = new Gson();
        String json = gson.toJson(obj);
        // Gson reads every JSON number back as Double here, so an int field of 3 becomes 3.0; an
        // object that serializes to non-object JSON, such as a plain string, makes fromJson throw.
        Map<String, Object> map = gson.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
        return map;
    }

    public static List<Map<String, Object>> toMapList(List<?> objList) {
        if (null == objList) {
            return null;
        }
        Gson gson = new Gson();
        List<Map<String, Object>> result = new ArrayList<>();
        for (Object item : objList) {
            String json = gson.toJson(item);
            // Each item is converted on its own by the same round trip as toMap; a null item
            // becomes a null entry in the result.
            Map<String, Object> map = gson.fromJson(json, new TypeToken<Map<String, Object>>() {
            }.getType());
            result.add(map);
        }
        return result;
    }

    public static Object fromReadableMap(ReadableMap readableMap) {
        if (readableMap == null) {
            return null;
        }

        Map<String, Object> map = ConversionUtil.toMap(readableMap);
        if (map == null) {
            return null;
        }
        // Only the "value" entry is returned; a map without that key yields null.
        return map.get(VALUE_KEY);
    }

}
