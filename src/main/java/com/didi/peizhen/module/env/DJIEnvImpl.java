/*
 * Implements EnvProxy.IEnvConfig by forwarding every method straight to a static method on Env,
 * keeping no state of its own. Nothing is cached, so each getter reflects what Env holds when it
 * is called, and setEnvType and initEnv pass their argument through unchanged.
 */
package com.didi.peizhen.module.env;

import android.app.Application;

import com.didi.peizhen.base.proxy.EnvProxy;
import com.kuaidi.daijia.driver.common.Env;

/**
 * 司机侧EnvProxy的代驾实现类
 */
public class DJIEnvImpl implements EnvProxy.IEnvConfig {

    @Override
    public String getAppKey() {
        return Env.p();
    }

    @Override
    public int getEnvType() {
        return Env.q();
    }

    @Override
    public boolean isDebug() {
        return Env.t();
    }

    @Override
    public String getLogHost() {
        return Env.h();
    }

    @Override
    public String getWsHost() {
        return Env.g();
    }

    @Override
    public String getPassportHost() {
        return Env.o();
    }

    @Override
    public String getMapHost() {
        return Env.f();
    }
    @Override
     public int getProductId(){ return Env.i();}

    @Override
    public String getApiHost() {
        return Env.j();
    }

    @Override
    public String getStaticHost() {
        return Env.k();
    }

    @Override
    public String getH5Host() {
        return Env.n();
    }

    /**
     * The Application is handed to Env as is; this class adds no null check and no guard against
     * repeated calls.
     */
    @Override
    public void initEnv(Application context) {
        Env.s(context);

    }

    @Override
    public void setEnvType(int env) {
        Env.w(env);
    }

}
