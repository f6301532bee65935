/*
 * Receives each decoded push message that the manager delivers to registered listeners.
 */
package com.didi.drn.hummerx.socket.manager;

public interface SocketDataListener {
    void onData(SocketData data);
}
