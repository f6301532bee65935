// Stand-in for the didihttp network engine (a fork of OkHttp): where a connection goes: its url and socket factory.
package didihttp;

import javax.net.SocketFactory;

public final class Address {
    private final HttpUrl url;
    private final SocketFactory socketFactory;

    public Address(HttpUrl url, SocketFactory socketFactory) {
        this.url = url;
        this.socketFactory = socketFactory;
    }

    /** The socket factory. */
    public SocketFactory i() {
        return socketFactory;
    }

    /** The url. */
    public HttpUrl k() {
        return url;
    }
}
