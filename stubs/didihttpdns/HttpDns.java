// Stand-in for the didihttpdns HTTP DNS SDK: resolves a host through the hook when the hook takes it, else through the
// system DNS (okhttp3.Dns.SYSTEM).
package didihttpdns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

public final class HttpDns implements Dns {
    private static final HttpDns INSTANCE = new HttpDns();

    /** Decides for a host and resolves it. */
    public interface DnsHooker {
        /** Whether the hook resolves the host. */
        boolean a(String host);

        List<InetAddress> lookup(String host) throws UnknownHostException;
    }

    private volatile DnsHooker hooker;

    private HttpDns() {
    }

    /** The resolver. */
    public static HttpDns c() {
        return INSTANCE;
    }

    /** Sets the hook. */
    public void e(DnsHooker hooker) {
        this.hooker = hooker;
    }

    @Override
    public List<InetAddress> lookup(String host) throws UnknownHostException {
        DnsHooker h = hooker;
        if (h != null && h.a(host)) {
            List<InetAddress> found = h.lookup(host);
            if (found != null && !found.isEmpty()) {
                return found;
            }
        }
        return Dns.SYSTEM.lookup(host);
    }
}
