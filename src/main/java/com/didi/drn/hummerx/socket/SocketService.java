/*
 * Contract for configuring with overrides, starting, stopping and checking a socket connection.
 */
package com.didi.drn.hummerx.socket;

public interface SocketService {
    boolean setup(HMXISocketConfig overrides);

    boolean start();

    boolean stop();

    boolean isConnected();
}
