package com.didi.safety.onesdk.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/** Request objects to JSON and to parameter maps. */
public final class JsonUtils {
    /** Whole numbers come back as Long, not Double, so ints stay ints in parameter maps. */
    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    private JsonUtils() {
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static Map<String, Object> toMap(Object value) {
        return GSON.fromJson(GSON.toJson(value), new TypeToken<Map<String, Object>>() { }.getType());
    }
}
