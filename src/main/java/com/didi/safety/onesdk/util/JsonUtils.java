/*
 * Turns objects into JSON text with one shared Gson instance, and into a parameter map by writing
 * the object as JSON and reading it back.
 */
package com.didi.safety.onesdk.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/** Request objects to JSON and to parameter maps. */
public final class JsonUtils {
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static Map<String, Object> toMap(Object value) {
        // The round trip gives nested maps and lists, and Gson reads every number back as a
        // Double.
        return GSON.fromJson(GSON.toJson(value), new TypeToken<Map<String, Object>>() { }.getType());
    }
}
