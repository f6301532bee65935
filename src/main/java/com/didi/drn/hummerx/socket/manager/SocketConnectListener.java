package com.didi.drn.hummerx.socket.manager;

import com.didi.sdk.push.PushConnResult;

/**
 * Called only for the current generation while a start is requested, on the manager's dispatcher.
 */
public interface SocketConnectListener {

    /**
     * Receives the connection result reported by the push channel.
     *
     * @param connectRet the connection result
     */
    void onConnectionResult(PushConnResult connectRet);
}
