/*
 * Holds detection parameters as a key/value map, next to a separate JSON object; nothing here
 * copies values between the two.
 */
package com.weltetor.speechdetect;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SpeechDetectConfig {

    private HashMap<String, Object> mConfig = new HashMap<>();
    private JSONObject mJsonConfig = new JSONObject();

    public JSONObject getJsonConfig() {
        return mJsonConfig;
    }

    public void setJsonConfig(JSONObject jsonConfig) {
        mJsonConfig = jsonConfig;
    }

    /**
     * Replaces the whole map, while the two-argument overload adds or overwrites one key; both
     * always return 0.
     */
    public int setParams(Map<String, Object> params) {
        mConfig.clear();
        mConfig.putAll(params);
        return 0;
    }

    @SuppressWarnings("WeakerAccess")
    public Map<String, String> getmConfig() {
        HashMap<String, String> copy = new HashMap<>();
        for (Map.Entry<String, Object> entry : mConfig.entrySet()) {
            Object value = entry.getValue();
            // Values become strings on each read, e.g. Integer 8000 becomes "8000"; null stays
            // null, and the caller gets a new map.
            copy.put(entry.getKey(), value == null ? null : String.valueOf(value));
        }
        return copy;
    }

    public int setParams(String key, String value) {
        mConfig.put(key, value);
        return 0;
    }

}
