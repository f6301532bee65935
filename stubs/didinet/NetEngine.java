// Stand-in for the didinet network engine: holds its toggles and its racing connector.
package didinet;

import didihttp.internal.connection.IFastConnection;

public final class NetEngine {
    private static final NetEngine INSTANCE = new NetEngine();

    private volatile ApolloAPI apollo;
    private volatile IFastConnection fastConnection;

    private NetEngine() {
    }

    /** The engine. */
    public static NetEngine i() {
        return INSTANCE;
    }

    /** Sets the toggles. */
    public void A(ApolloAPI api) {
        apollo = api;
    }

    /** Sets the racing connector. */
    public void C(IFastConnection connection) {
        fastConnection = connection;
    }

    /** The racing connector the didihttp stack asks when connecting. */
    public IFastConnection getFastConnection() {
        return fastConnection;
    }
}
