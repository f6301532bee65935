/*
 * Holds detection settings in two independent forms: a key/value map and a JSON object. setParams
 * either replaces the whole map or adds a single entry. Nothing in this class keeps the map and
 * the JSON in step.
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

    public int setParams(Map<String, Object> params) {
        mConfig.clear();
        mConfig.putAll(params);
        return 0;
    }

    @SuppressWarnings("WeakerAccess")
    public Map<String, String> getmConfig() {
        // HashMap.clone is a shallow copy, so callers can change the returned map without touching
        // mConfig.
        return (HashMap<String, String>) mConfig.clone();
    }

    public int setParams(String key, String value) {
        mConfig.put(key, value);
        return 0;
    }

}
