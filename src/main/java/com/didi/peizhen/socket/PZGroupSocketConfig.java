package com.didi.peizhen.socket;

import com.didi.peizhen.base.module.push.DDPushSocketConfig;
import com.didi.peizhen.base.proxy.EnvProxy;
import com.didi.peizhen.base.proxy.LogicProxy;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.Apollo;

/**
 * The push socket identity of the signed-in driver: endpoint and channel from the remote config
 * "pz_group_socket_config" (the TCP host and port of the environment when it names none), the
 * account from the driver's session.
 */
public final class PZGroupSocketConfig {

    public static final String APOLLO_NAME = "pz_group_socket_config";

    private PZGroupSocketConfig() {
    }

    public static DDPushSocketConfig buildConfig() {
        IExperiment params = Apollo.o(APOLLO_NAME).c();
        long driverId = LogicProxy.getDriverId();
        return new DDPushSocketConfig(
                driverId > 0L ? String.valueOf(driverId) : null,
                params.g("host", EnvProxy.getApiHost()),
                params.k("port", EnvProxy.getProductId()),
                params.g("app_id", ""),
                params.k("role", 0),
                LogicProxy.getToken(),
                LogicProxy.getCityId(),
                params.g("region_key_name", ""),
                params.g("region_key_value", ""),
                params.k("message_type", 0));
    }
}
