package com.didi.hummerx.http;

import com.didichuxing.kop.ErrorBean;

/**
 * Decides per API whether a KOP call goes through the static-domain gateway; after the configured
 * number of failures there, every call goes back to the normal gateway.
 */
public class StaticDomainSwitch {

    private static final StaticDomainSwitch INSTANCE = new StaticDomainSwitch();

    private StaticDomainConfig config;
    private boolean enabled;
    private int failures;

    public static StaticDomainSwitch getInstance() {
        return INSTANCE;
    }

    public synchronized void init(StaticDomainConfig config, boolean enabled) {
        this.config = config;
        this.enabled = enabled && config != null;
        this.failures = 0;
    }

    public synchronized boolean isStaticDomain(String api) {
        return enabled && config.getApis().contains(api);
    }

    public synchronized void staticDomainRequestFailed(ErrorBean errorBean) {
        if (enabled && ++failures >= config.getMaxFailures()) {
            enabled = false;
        }
    }
}
