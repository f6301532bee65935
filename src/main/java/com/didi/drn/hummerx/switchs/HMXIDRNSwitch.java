/*
 * React Native module that exposes a switch query to JavaScript. isNew delegates to a
 * SwitchServiceImpl, which is built once per module instance from the React context.
 */
package com.didi.drn.hummerx.switchs;

import com.didi.drn.codegen.hummerxdrn.NativeDRNSwitchSpec;
import com.facebook.react.bridge.ReactApplicationContext;

public class HMXIDRNSwitch extends NativeDRNSwitchSpec {
    /**
     * Module name returned by getName, under which JavaScript looks up this native module.
     */
    public static final String NAME = "HMXIDRNSwitch";

    private final SwitchServiceImpl switchService;

    public HMXIDRNSwitch(ReactApplicationContext reactContext) {
        super(reactContext);
        this.switchService = new SwitchServiceImpl(reactContext);
    }

    @Override
    public boolean isNew(String key) {
        return switchService.isNew(key);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
