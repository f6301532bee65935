package com.didi.drn.hummer.framework.engine;

import java.util.Map;

/**
 * A callback from native code back to a page, with one map.
 */
public interface HMCallbackMap {
    Object call(Map<String, Object> map);
}
