/*
 * Carries a key, a current value and a default value between JavaScript maps and
 * ApolloServiceImpl.readApolloParam, built by fromMap and written back by toMap under the same
 * three keys.
 */
package com.didi.drn.hummerx.apollo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Experiment implements Serializable {
    public String key;
    public Object value;
    public Object defaultValue;

    public Experiment(String key) {
        this.key = key;
    }

    /**
     * The second argument sets value, not defaultValue; readApolloParam passes the default here so
     * the result starts with it.
     */
    public Experiment(String key, Object value) {
        this.key = key;
        this.value = value;
    }
    
    public static Experiment fromMap(Map<String, Object> map) {
        if (map != null) {
            // A missing entry leaves its field null, and a "key" that is not a String throws
            // ClassCastException.
            Experiment experiment = new Experiment((String) map.get("key"), map.get("value"));
            experiment.defaultValue = map.get("defaultValue");
            return experiment;
        } else {
            return null;
        }
    }
    
    public void setValue(Object value) {
        this.value = value;
    }

    public Map<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("key", key);
        map.put("value", value);
        map.put("defaultValue", defaultValue);
        return map;
    }
}
