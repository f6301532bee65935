// Stand-in for the didinet network engine: holds the fast-connection hook the didihttp stack asks.
package didinet;

import didihttp.internal.connection.IFastConnection;

public class NetEngine {
    private static final NetEngine INSTANCE = new NetEngine();
    private volatile IFastConnection fastConnection;

    public static NetEngine i() {
        return INSTANCE;
    }

    /** Sets the fast-connection hook. */
    public void C(IFastConnection fastConnection) {
        this.fastConnection = fastConnection;
    }

    public IFastConnection getFastConnection() {
        return fastConnection;
    }
}
