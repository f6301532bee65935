// Stand-in for the didihttp network engine (a fork of OkHttp): a racing connector that may open the socket of a connection.
package didihttp.internal.connection;

import java.net.Socket;

import didihttp.Route;

public interface IFastConnection {
    /** Whether racing is on. */
    boolean a();

    /** A connected socket for one of the two routes, or null. */
    Socket b(Route normalRoute, Route fastRoute, int connectTimeout, int readTimeout);
}
