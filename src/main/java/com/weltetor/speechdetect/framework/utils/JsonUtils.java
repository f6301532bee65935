/*
 * Converts plain Java maps and lists into org.json objects and arrays, recursing through nested
 * maps and lists via paseHashMap and list2Ja. Strings, the boxed number types and booleans are
 * copied; any other value, including null, is logged and left out.
 */
package com.weltetor.speechdetect.framework.utils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * Elements keep their list order; elements of unhandled types are skipped, so the array can be
     * shorter than the list.
     */
    private static <T> JSONArray list2Ja(List<T> list) {

        JSONArray ja = new JSONArray();

        for (T item : list) {
            if (item instanceof String) {
                ja.put((String) item);
            } else if (item instanceof Integer) {
                ja.put((Integer) item);
            } else if (item instanceof Long) {
                ja.put((Long) item);
            } else if (item instanceof Float) {
                ja.put((Float) item);
            } else if (item instanceof Double) {
                ja.put((Double) item);
            } else if (item instanceof Map<?, ?>) {
                // Nested maps are cast on the assumption that their keys are Strings.
                ja.put(paseHashMap((Map<String, Object>) item));
            } else if (item instanceof List<?>) {
                List<Object> listValue = (List<Object>) item;
                ja.put(list2Ja(listValue));

            } else if (item instanceof Boolean) {
                // Inside lists booleans become 1 or 0, while paseHashMap keeps them as JSON
                // booleans, so [true] gives [1] but {"b":true} stays {"b":true}.
                ja.put(((Boolean) item).booleanValue() ? 1 : 0);
            } else {
                SpeechLogger.logE("list2Ja: Unexpected value type:" + item + ".");
            }

        }

        return ja;
    }

    // jobject有put(key，value)的功能，和map的结构几乎相同
    public static JSONObject paseHashMap(Map<String, Object> map) {

        JSONObject jo = new JSONObject();

        // A null map gives an empty object rather than null.
        if (map == null) {
            return jo;
        }

        // One try wraps the whole loop, so a JSONException from put, such as for a NaN or infinite
        // double, stops conversion and returns the entries added so far.
        try {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                Object value = entry.getValue();
                String key = entry.getKey();

                if (value instanceof String) {
                    jo.put(key, (String) value);
                } else if (value instanceof Integer) {
                    jo.put(key, (Integer) value);
                } else if (value instanceof Long) {
                    jo.put(key, (Long) value);
                } else if (value instanceof Float) {
                    jo.put(key, (Float) value);
                } else if (value instanceof Double) {
                    jo.put(key, (Double) value);
                } else if (value instanceof Map<?, ?>) {
                    // 多层嵌套自身可以实现
                    jo.put(key, paseHashMap((Map<String, Object>) value));
                } else if (value instanceof List<?>) {
                    // 将list转换为json array
                    List<Object> listValue = (List<Object>) value;
                    jo.put(key, list2Ja(listValue));

                } else if (value instanceof Boolean) {
                    jo.put(key, ((Boolean) value).booleanValue());
                } else {
                    SpeechLogger.logE("map2Jo: Unexpected value type:"
                            + value + " of key:" + key);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jo;
    }
}
