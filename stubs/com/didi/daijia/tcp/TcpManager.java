// Stand-in for the maker's TCP long-connection SDK: keeps the connection settings it is given;
// the connection server is outside.
package com.didi.daijia.tcp;

import android.content.Context;

public class TcpManager {

    public static Context sContext;
    public static String sHost;
    public static int sProductId;
    public static int sIdleSeconds;

    /** Sets up the connection: host, product id and the idle time (seconds) before a heartbeat. */
    public static void c(Context context, String host, int productId, int idleSeconds) {
        sContext = context.getApplicationContext();
        sHost = host;
        sProductId = productId;
        sIdleSeconds = idleSeconds;
    }
}
