// Stand-in for the didihttp network library: the hook that races two routes when connecting.
package didihttp.internal.connection;

import didihttp.Route;

import java.net.Socket;

public interface IFastConnection {
    /** Whether racing is on. */
    boolean a();

    /** A connected socket from one of the routes, or null to connect the usual way. */
    Socket b(Route normalRoute, Route fastRoute, int connectTimeout, int readTimeout);
}
