// Stand-in for the maker's TCP long-connection SDK: the connection manager, which keeps the error
// error listeners (the connection server is outside).
package com.didi.daijia.tcp.connect;

import com.didi.daijia.tcp.base.ClientSocket;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConnectManager {

    private static final ConnectManager INSTANCE = new ConnectManager();

    private final List<ClientSocket.ConnectErrorListener> mErrorListeners = new CopyOnWriteArrayList<>();

    public static ConnectManager g() {
        return INSTANCE;
    }

    public void o(ClientSocket.ConnectErrorListener listener) {
        mErrorListeners.add(listener);
    }

    /** Whether the long connection is up; this stand-in opens none. */
    public boolean k() {
        return false;
    }

}
