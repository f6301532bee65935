package com.didi.peizhen.module.env;

import android.app.Application;

import com.didi.peizhen.base.proxy.EnvProxy;
import com.kuaidi.daijia.driver.common.Env;

/**
 * 司机侧EnvProxy的代驾实现类
 */
public class DJIEnvImpl implements EnvProxy.IEnvConfig {

    /**
     * Every method passes straight through to a static Env call with no caching or checks, so each
     * result follows Env's state at call time.
     */
    @Override
    public String b() {
        return Env.p();
    }

    @Override
    public int a() {
        return Env.q();
    }

    @Override
    public boolean i() {
        return Env.t();
    }

    @Override
    public String f() {
        return Env.h();
    }

    @Override
    public String g() {
        return Env.g();
    }

    @Override
    public String d() {
        return Env.o();
    }

    @Override
    public String c() {
        return Env.f();
    }
    @Override
     public int l(){ return Env.i();}

    @Override
    public String e() {
        return Env.j();
    }

    @Override
    public String m() {
        return Env.k();
    }

    @Override
    public String h() {
        return Env.n();
    }

    /**
     * The context is handed to Env and not stored in this class.
     */
    @Override
    public void j(Application context) {
        Env.s(context);

    }

    @Override
    public void k(int env) {
        Env.w(env);
    }

}
