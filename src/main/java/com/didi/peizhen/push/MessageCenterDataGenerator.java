/*
 * Supplies the push SDK with the driver's identity and socket endpoint. Uid, phone, token and
 * login state come from LogicProxy, and app type comes from PushConfig. App id, host, port, role
 * and the region-key header name and value are each read from a socket config that getSocketConfig
 * fetches again on every call.
 */
package com.didi.peizhen.push;

import com.didi.drouter.annotation.Service;
import com.didi.drouter.service.AnyAbility;
import com.didi.peizhen.base.module.push.DDPushSocketConfig;
import com.didi.peizhen.base.proxy.LogicProxy;
import com.didi.peizhen.socket.PZGroupSocketConfig;
import com.didi.sdk.messagecenter.AbsMessageCenterDataGenerator;
import com.didi.sdk.push.dpush.DiDiPushDataGenerator;
import com.didi.sdk.push.dpush.DiDiPushRegionKeyGenerator;

/**
 * External Push identity provider.
 */
@Service(function = AnyAbility.class, alias = "nimble")
public class MessageCenterDataGenerator extends AbsMessageCenterDataGenerator implements DiDiPushDataGenerator, DiDiPushRegionKeyGenerator {

    @Override
    public String getUid() {
        // The driver id is numeric, so String.valueOf turns for example 12345 into "12345"; no
        // login check is made here, and callers use isLogin for that.
        return String.valueOf(LogicProxy.getDriverId());
    }

    @Override
    public String getPhone() {
        return LogicProxy.getPhone();
    }

    @Override
    public String getToken() {
        return LogicProxy.getToken();
    }

    @Override
    public String getAppId() {
        return getSocketConfig().getAppId();
    }

    @Override
    public String getAppType() {
        return PushConfig.getAppType();
    }

    @Override
    public boolean isLogin() {
        return LogicProxy.isLogin();
    }

    @Override
    public String getIP() {
        return getSocketConfig().getHost();
    }

    @Override
    public int getPort() {
        return getSocketConfig().getPort();
    }

    @Override
    public Integer getPushRole() {
        return getSocketConfig().getRole();
    }

    @Override
    public String XRegionKeyValue() {
        return getSocketConfig().getRegionKeyValue();
    }

    @Override
    public String getXRegionKeyName() {
        return getSocketConfig().getRegionKeyName();
    }

    /**
     * Nothing is cached, so each getter asks PZGroupSocketConfig.buildConfig again and sees the
     * config current at that moment; final keeps subclasses from changing where the values come
     * from.
     */
    public final DDPushSocketConfig getSocketConfig() {
        return PZGroupSocketConfig.buildConfig();
    }
}
