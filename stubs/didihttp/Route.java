// Stand-in for the didihttp network engine (a fork of OkHttp): an address and the socket address to reach it through.
package didihttp;

import java.net.InetSocketAddress;

public final class Route {
    private final Address address;
    private final InetSocketAddress socketAddress;

    public Route(Address address, InetSocketAddress socketAddress) {
        this.address = address;
        this.socketAddress = socketAddress;
    }

    /** The address. */
    public Address a() {
        return address;
    }

    /** The socket address. */
    public InetSocketAddress d() {
        return socketAddress;
    }
}
