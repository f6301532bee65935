// Stand-in for the Apollo remote-toggle SDK: an experiment, the params of a toggle.
package com.didichuxing.apollo.sdk;

import org.json.JSONObject;

public interface IExperiment {
    /** The param named key, or def when it is missing or of another type. */
    <T> T b(String key, T def);

    /** The test key (experiment group key). */
    String e();

    /** The hit group name. */
    String f();

    String g(String key, String def);

    /** The experiment as JSON: {"name", "test_key", "group", "params": {...}}. */
    JSONObject h();

    int k(String key, int def);

    default String getParam(String key, String def) {
        return g(key, def);
    }
}
