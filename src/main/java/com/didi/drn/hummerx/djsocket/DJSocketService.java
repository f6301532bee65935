/*
 * Contract for a socket connection: connect, reconnect, stop and send return success flags, the
 * state is an int, and two nested interfaces describe state-change and incoming-message callbacks.
 */
package com.didi.drn.hummerx.djsocket;

public interface DJSocketService {

    interface ConnectStateListener {
        void onStateChanged(int state);
    }

    interface MessageListener {
        void onRecvMessage(long idx, int kt, long cmd, String msg);
    }



    int getConnectState();

    boolean startConnect();

    boolean reConnect();
    boolean stopConnect();

    boolean sendMessage(String msg);

}
