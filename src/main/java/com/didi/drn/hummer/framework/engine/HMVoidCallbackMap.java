package com.didi.drn.hummer.framework.engine;

import java.util.Map;

/**
 * A callback that receives one map and returns nothing.
 */
public interface HMVoidCallbackMap {
    void call(Map<String, Object> args);
}
