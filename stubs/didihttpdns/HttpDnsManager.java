// Stand-in for the didihttpdns HTTP DNS SDK: keeps its settings; resolution goes through HttpDns.
package didihttpdns;

import android.content.Context;

import didihttpdns.model.DnsParam;

public final class HttpDnsManager {
    private static final HttpDnsManager INSTANCE = new HttpDnsManager();

    /** Told when the settings are taken. */
    public interface InitListener {
        void onInit(DnsParam param);
    }

    private volatile DnsParam param;

    private HttpDnsManager() {
    }

    /** The manager. */
    public static HttpDnsManager l() {
        return INSTANCE;
    }

    /** Takes the settings. */
    public void n(Context context, DnsParam param, InitListener listener) {
        this.param = param;
        if (listener != null) {
            listener.onInit(param);
        }
    }
}
