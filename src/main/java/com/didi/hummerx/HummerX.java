package com.didi.hummerx;

import android.content.Context;

import com.didi.hummerx.http.HttpConfig;
import com.didi.hummerx.manager.FoundationManager;
import com.didi.ph.foundation.http.config.KopHttpConfig;
import com.didi.ph.foundation.http.manager.KopHttpManager;

/**
 * Sets up the network side of the HummerX components: a KOP client per Hummer namespace (one for
 * the normal and one for the static gateway) and the HTTP checks.
 */
public class HummerX {
    public static void initKop(Context context, String namespace, KopHttpConfig config) {
        FoundationManager.putKopHttpManager(namespace, new KopHttpManager(context, config), false);
    }

    public static void initStaticKop(Context context, String namespace, KopHttpConfig config) {
        FoundationManager.putKopHttpManager(namespace, new KopHttpManager(context, config), true);
    }

    public static void initHttp(HttpConfig config) {
        FoundationManager.setHttpConfig(config);
    }
}
