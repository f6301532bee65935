/*
 * Holds one toggle's state for return to JavaScript. ApolloServiceImpl fills it and toMap flattens
 * it into the map that HMXIDRNApollo passes to Arguments.makeNativeMap. enable defaults to false,
 * and testKey and params stay null unless the toggle's experiment was read.
 */
package com.didi.drn.hummerx.apollo;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ApolloToggle implements Serializable {
    public String name;
    public String testKey;
    public boolean enable = false;
    public Map<String, Object> params;

    public ApolloToggle(String name) {
        this.name = name;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public String getName() {
        return name;
    }

    public String getTestKey() {
        return testKey;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTestKey(String testKey) {
        this.testKey = testKey;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("enable", enable);
        map.put("testKey", testKey);
        // params is converted to a React WritableMap here, so the nested value is already a native
        // map inside the plain outer map.
        WritableMap paramsMap = Arguments.makeNativeMap(params);
        map.put("params", paramsMap);
        return map;
    }
}
