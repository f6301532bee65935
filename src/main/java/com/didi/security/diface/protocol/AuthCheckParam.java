/*
 * Builds the agreement check body: buildExtra collects key-value pairs into one JSON object and
 * returns this for chaining, and toMap sends that object as a JSON string under extra.
 */
package com.didi.security.diface.protocol;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** The agreement check request. */
public class AuthCheckParam {
    public int bizCode;
    public String token;
    private final JSONObject extra = new JSONObject();

    public AuthCheckParam buildExtra(String key, Object value) {
        try {
            // A pair that JSONObject rejects, such as a NaN number, is dropped without error.
            extra.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("bizCode", bizCode);
        map.put("token", token);
        map.put("extra", extra.toString());
        return map;
    }
}
