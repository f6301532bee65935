/*
 * Holds optional socket overrides parsed from a JS map, where a field left null means no override
 * for it. fromMap reads a fixed set of keys and checks each value's type, throwing
 * IllegalArgumentException on a bad one. role is kept as a string here and is parsed into a number
 * when the overrides are merged.
 */
package com.didi.drn.hummerx.socket;

import java.util.Map;

public class HMXISocketConfig {
    public Integer cityId;
    public String role;
    public String host;
    public Integer port;
    public String appId;
    public String token;
    public String xRegionKeyName;
    public String xRegionKeyValue;

    /**
     * Accepts any Number holding a whole value in 1..Integer.MAX_VALUE, so 8080.0 yields 8080,
     * while 0, -1, 8080.5, NaN and infinity throw; null passes through as no override.
     */
    public static Integer parsePositiveInt(Object value) {
        if (value == null) {
            return null;
        }
        if (!(value instanceof Number)) {
            throw new IllegalArgumentException("Expected numeric configuration field");
        }
        double number = ((Number) value).doubleValue();
        if (Double.isNaN(number)
                || Double.isInfinite(number)
                || number <= 0
                || number > Integer.MAX_VALUE
                || number != Math.floor(number)) {
            throw new IllegalArgumentException("Expected positive integer configuration field");
        }
        return (int) number;
    }

    /**
     * Null passes through; any non-String value, such as a number, throws.
     */
    public static String parseString(Object value) {
        if (value == null) {
            return null;
        }
        if (!(value instanceof String)) {
            throw new IllegalArgumentException("Expected string configuration field");
        }
        return (String) value;
    }

    public static HMXISocketConfig fromMap(Map<String, Object> rawMap) {
        if (rawMap == null) {
            return null;
        }
        String[] allowedKeys = {
                "host", "port", "appId", "role", "token", "cityId",
                "xRegionKeyName", "xRegionKeyValue"
        };
        // A key present with a null value is rejected rather than read as absent, so JS must omit
        // a field to leave it unoverridden; keys outside this list are never read.
        for (String key : allowedKeys) {
            if (rawMap.containsKey(key) && rawMap.get(key) == null) {
                throw new IllegalArgumentException("Null configuration override");
            }
        }
        HMXISocketConfig config = new HMXISocketConfig();
        config.host = parseString(rawMap.get("host"));
        config.port = parsePositiveInt(rawMap.get("port"));
        config.appId = parseString(rawMap.get("appId"));
        config.role = parseString(rawMap.get("role"));
        config.token = parseString(rawMap.get("token"));
        config.cityId = parsePositiveInt(rawMap.get("cityId"));
        config.xRegionKeyName = parseString(rawMap.get("xRegionKeyName"));
        config.xRegionKeyValue = parseString(rawMap.get("xRegionKeyValue"));
        return config;
    }
}
