/*
 * Contract for queuing socket tasks and starting a connection with a configuration, with success
 * reported through Starter.
 */
package com.didi.drn.hummerx.socket;

public interface SocketConnectionCoordinator {
    interface Starter {
        void onStartResult(boolean success);
    }

    boolean isActive();

    void post(Runnable task);

    boolean start(HMXISocketConfiguration config, Starter starter);
}
