// Stand-in for the Apollo remote-toggle SDK: the params of a toggle's experiment.
package com.didichuxing.apollo.sdk;

import java.util.HashMap;
import java.util.Map;

public class IExperiment {
    private final Map<String, Object> params;

    public IExperiment(Map<String, Object> params) {
        this.params = params == null ? new HashMap<>() : new HashMap<>(params);
    }

    /** The param, or the default when it is missing or of another type. */
    @SuppressWarnings("unchecked")
    public <T> T b(String key, T defaultValue) {
        Object value = params.get(key);
        if (value == null) {
            return defaultValue;
        }
        if (defaultValue == null || defaultValue.getClass().isInstance(value)) {
            return (T) value;
        }
        if (defaultValue instanceof Integer && value instanceof Number) {
            return (T) Integer.valueOf(((Number) value).intValue());
        }
        if (defaultValue instanceof Double && value instanceof Number) {
            return (T) Double.valueOf(((Number) value).doubleValue());
        }
        if (defaultValue instanceof String) {
            return (T) String.valueOf(value);
        }
        return defaultValue;
    }

    public String g(String key, String defaultValue) {
        return b(key, defaultValue);
    }

    public int k(String key, int defaultValue) {
        return b(key, defaultValue);
    }
}
