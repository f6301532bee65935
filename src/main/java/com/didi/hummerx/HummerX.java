package com.didi.hummerx;

import android.content.Context;

import com.didi.hummerx.http.HttpConfig;
import com.didi.hummerx.manager.FoundationManager;
import com.didi.ph.foundation.http.config.KopHttpConfig;
import com.didi.ph.foundation.http.manager.KopHttpManager;

/**
 * Sets up the network of the Hummer and DRN pages: a KOP client per namespace (and one for the
 * static-domain gateway) and the HTTP client's settings.
 */
public class HummerX {

    public static void initKop(Context context, String namespace, KopHttpConfig config) {
        FoundationManager.putKop(context, namespace, new KopHttpManager(context, config), false);
    }

    public static void initStaticKop(Context context, String namespace, KopHttpConfig config) {
        FoundationManager.putKop(context, namespace, new KopHttpManager(context, config), true);
    }

    public static void initHttp(HttpConfig config) {
        FoundationManager.setHttpConfig(config);
    }
}
