package com.didi.hummerx.http;

import android.text.TextUtils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The static-domain gateway settings from the remote config "dj_driver_static_domain": which APIs
 * go through it, its timeout, and after how many failures the app stops using it.
 */
public class StaticDomainConfig {

    public static final String APOLLO_NAME = "dj_driver_static_domain";

    private final List<String> apis;
    private final long timeout;
    private final int maxFailures;

    StaticDomainConfig(List<String> apis, long timeout, int maxFailures) {
        this.apis = apis;
        this.timeout = timeout;
        this.maxFailures = maxFailures;
    }

    /** Null while the toggle is off. */
    public static StaticDomainConfig loadDriverStaticDomainConfig() {
        IToggle toggle = Apollo.o(APOLLO_NAME);
        if (!toggle.a()) {
            return null;
        }
        IExperiment params = toggle.c();
        String apis = params.g("apis", "");
        return new StaticDomainConfig(
                TextUtils.isEmpty(apis) ? Collections.<String>emptyList() : Arrays.asList(apis.split(",")),
                params.k("timeout", 10000),
                params.k("max_failures", 3));
    }

    public List<String> getApis() {
        return apis;
    }

    public long getTimeout() {
        return timeout;
    }

    public int getMaxFailures() {
        return maxFailures;
    }
}
