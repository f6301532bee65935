/*
 * Contract for starting, stopping and allowing setup; auto-reconnect defaults to true.
 */
package com.didi.drn.hummerx.socket;

public interface SocketLifecycleDelegate {
    boolean start();

    boolean stop();

    boolean isSetupAllowed();

    default boolean isAutoReconnect() {
        return true;
    }
}
