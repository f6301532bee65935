package com.didi.hummerx.http;

import com.didichuxing.kop.ErrorBean;

/**
 * Decides per API whether a KOP request uses the static gateway: only when it is on, lists the
 * API, and has not failed the config's number of times since init.
 */
public class StaticDomainSwitch {
    private static final StaticDomainSwitch INSTANCE = new StaticDomainSwitch();

    private StaticDomainConfig config;
    private boolean enabled;
    private int failCount;

    public static StaticDomainSwitch getInstance() {
        return INSTANCE;
    }

    public synchronized void init(StaticDomainConfig staticDomainConfig, boolean enable) {
        config = staticDomainConfig;
        enabled = enable && staticDomainConfig != null;
        failCount = 0;
    }

    public synchronized boolean isStaticDomain(String apiName) {
        return enabled && config.contains(apiName) && failCount < config.getMaxFailCount();
    }

    public synchronized void staticDomainRequestFailed(ErrorBean errorBean) {
        failCount++;
    }
}
