// Stand-in for the didihttp network engine (a fork of OkHttp): platform access, handing on to okhttp3's platform.
package didihttp.internal.platform;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class Platform {
    private static final Platform PLATFORM = new Platform();

    /** The platform. */
    public static Platform h() {
        return PLATFORM;
    }

    /** Connects the socket. */
    public void f(Socket socket, InetSocketAddress address, int connectTimeout) throws IOException {
        okhttp3.internal.platform.Platform.get().connectSocket(socket, address, connectTimeout);
    }
}
