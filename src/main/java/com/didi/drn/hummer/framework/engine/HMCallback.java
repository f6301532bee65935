package com.didi.drn.hummer.framework.engine;

/**
 * A callback from native code back to a page, with any arguments.
 */
public interface HMCallback {
    Object call(Object... args);
}
