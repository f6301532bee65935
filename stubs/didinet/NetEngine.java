// Stand-in for the didinet network engine: holds the fast-connection hook the didihttp stack asks.
package didinet;

import didihttp.internal.connection.IFastConnection;

public class NetEngine {
    private static final NetEngine INSTANCE = new NetEngine();
    private volatile IFastConnection fastConnection;
    private volatile ApolloAPI apolloAPI;

    /** The app's remote toggles, which the engine reads its switches from. */
    public interface ApolloAPI {
        boolean isToggleOn(String name);
    }

    public static NetEngine i() {
        return INSTANCE;
    }

    /** Sets the fast-connection hook. */
    public void C(IFastConnection fastConnection) {
        this.fastConnection = fastConnection;
    }

    /** Sets the toggle source. */
    public void A(ApolloAPI api) {
        this.apolloAPI = api;
    }

    public IFastConnection getFastConnection() {
        return fastConnection;
    }
}
