package com.didi.drn.hummerx.socket;

public interface SocketLifecycleDelegate {
    boolean canStart();

    boolean canStop();

    /**
     * Auto reconnect is on unless an implementation overrides this.
     */
    default boolean isAutoReconnect() {
        return true;
    }
}
