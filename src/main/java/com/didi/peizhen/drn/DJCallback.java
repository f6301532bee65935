/*
 * Single-method callback that takes any number of untyped arguments and returns an untyped result.
 */
package com.didi.peizhen.drn;

public interface DJCallback {
    Object call(Object... args);
}
