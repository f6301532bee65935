package com.didi.hummerx.http;

import java.util.Map;

/**
 * Extra body parameters the app adds to some KOP calls, asked per API name.
 */
public class BodyParamsConfig {

    public interface BodyParamsGetter {
        Map<String, Object> getBodyParams(String url);
    }

    private static final BodyParamsConfig INSTANCE = new BodyParamsConfig();

    private volatile BodyParamsGetter getter;

    public static BodyParamsConfig getInstance() {
        return INSTANCE;
    }

    public void initParamsInjector(BodyParamsGetter getter) {
        this.getter = getter;
    }

    /** The parameters for the API, or null when there are none. */
    public Map<String, Object> getBodyParams(String api) {
        BodyParamsGetter current = getter;
        return current == null ? null : current.getBodyParams(api);
    }
}
