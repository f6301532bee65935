/*
 * Declares a single notification that an algorithm has started.
 */
package com.didi.safety.onesdk.callback;

public interface AlgoCallback {
    void onStarted();
}
