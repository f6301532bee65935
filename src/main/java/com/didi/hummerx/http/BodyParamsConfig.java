package com.didi.hummerx.http;

import java.util.Map;

/**
 * Extra body params the app adds to KOP requests, per API, through the getter it installs.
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

    public void initParamsInjector(BodyParamsGetter bodyParamsGetter) {
        getter = bodyParamsGetter;
    }

    /** The extra params of the API, or null when there are none or no getter is installed. */
    public Map<String, Object> getBodyParams(String apiName) {
        BodyParamsGetter g = getter;
        return g == null ? null : g.getBodyParams(apiName);
    }
}
