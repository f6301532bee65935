// Stand-in for the maker's TCP long-connection SDK: the socket's error callback type.
package com.didi.daijia.tcp.base;

public class ClientSocket {

    public interface ConnectErrorListener {
        void onError(String message);
    }
}
