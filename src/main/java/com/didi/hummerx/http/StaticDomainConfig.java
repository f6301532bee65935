package com.didi.hummerx.http;

import android.text.TextUtils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Which KOP APIs go to the static gateway, its timeout, and how many failures turn it off; read
 * from the Apollo toggle TOGGLE (params "apis" comma separated, "timeout" in ms, "max_fail").
 */
public class StaticDomainConfig {
    public static final String TOGGLE = "dj_driver_static_domain";

    private final Set<String> apis;
    private final long timeout;
    private final int maxFailCount;

    public StaticDomainConfig(Set<String> apis, long timeout, int maxFailCount) {
        this.apis = apis;
        this.timeout = timeout;
        this.maxFailCount = maxFailCount;
    }

    /** The config of the toggle, or null when it is off or lists no API. */
    public static StaticDomainConfig loadDriverStaticDomainConfig() {
        IToggle toggle = Apollo.o(TOGGLE);
        IExperiment experiment = toggle != null && toggle.a() ? toggle.c() : null;
        String apis = experiment == null ? "" : experiment.g("apis", "");
        if (TextUtils.isEmpty(apis)) {
            return null;
        }
        return new StaticDomainConfig(new HashSet<>(Arrays.asList(apis.split(","))),
                experiment.k("timeout", 10000), experiment.k("max_fail", 3));
    }

    public long getTimeout() {
        return timeout;
    }

    public int getMaxFailCount() {
        return maxFailCount;
    }

    public boolean contains(String apiName) {
        return apis.contains(apiName);
    }
}
