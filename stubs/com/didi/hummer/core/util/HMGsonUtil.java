// Stand-in for the Hummer JS engine: its Gson helpers.
package com.didi.hummer.core.util;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

public final class HMGsonUtil {
    private static final Gson GSON = new Gson();

    private HMGsonUtil() {
    }

    /** JSON to an object of the class. */
    public static <T> T a(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    /** JSON to an object of the type. */
    public static <T> T a(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    /** Whether the text is a JSON array. */
    public static boolean c(String json) {
        try {
            return json != null && JsonParser.parseString(json).isJsonArray();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Whether the text is a JSON object. */
    public static boolean d(String json) {
        try {
            return json != null && JsonParser.parseString(json).isJsonObject();
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }
}
