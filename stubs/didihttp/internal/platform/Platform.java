// Stand-in for the didihttp network library: the platform's socket connect.
package didihttp.internal.platform;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class Platform {
    private static final Platform PLATFORM = new Platform();

    public static Platform h() {
        return PLATFORM;
    }

    /** Connects the socket. */
    public void f(Socket socket, InetSocketAddress address, int connectTimeout) throws IOException {
        socket.connect(address, connectTimeout);
    }
}
