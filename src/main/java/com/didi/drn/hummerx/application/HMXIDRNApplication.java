/*
 * React Native module that forwards each call to the one ApplicationServiceImpl created with the
 * instance; the long exit time and int state are widened to double for the bridge, and kill passes
 * its boolean through.
 */
package com.didi.drn.hummerx.application;

import com.didi.drn.codegen.hummerxdrn.NativeDRNApplicationSpec;
import com.facebook.react.bridge.ReactApplicationContext;

public class HMXIDRNApplication extends NativeDRNApplicationSpec {

    private final ApplicationServiceImpl applicationService = new ApplicationServiceImpl();

    public HMXIDRNApplication(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public double lastExitTime() {
        return applicationService.getLastExitTime2();
    }

    @Override
    public double state() {
        return applicationService.state();
    }

    @Override
    public boolean kill() {
        return applicationService.kill();
    }
}
